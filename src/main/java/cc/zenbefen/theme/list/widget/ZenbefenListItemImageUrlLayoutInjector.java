package cc.zenbefen.theme.list.widget;

/**
 * Implemented by the view component to fill the injectable fields of ZenbefenListItemImageUrlLayout.
 */
public interface ZenbefenListItemImageUrlLayoutInjector {
  void injectZenbefenListItemImageUrlLayout(ZenbefenListItemImageUrlLayout zenbefenListItemImageUrlLayout);
}
