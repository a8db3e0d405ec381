package base;

/**
 * Implemented by the singleton component to fill the members of the Application.
 */
public interface ApplicationInjector {
  void injectApplication(BaseApplication application);
}
