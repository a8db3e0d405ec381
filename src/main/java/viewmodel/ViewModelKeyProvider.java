package viewmodel;

/**
 * Marks the classes that give the key (the view model's class name) under which a Hilt view
 * model's provider is kept in the app's view model map.
 */
public interface ViewModelKeyProvider {
}
