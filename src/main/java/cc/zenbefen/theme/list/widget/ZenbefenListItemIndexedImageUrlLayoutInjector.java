package cc.zenbefen.theme.list.widget;

/**
 * Implemented by the view component to fill the injectable fields of
 * ZenbefenListItemIndexedImageUrlLayout.
 */
public interface ZenbefenListItemIndexedImageUrlLayoutInjector {
  void injectZenbefenListItemIndexedImageUrlLayout(ZenbefenListItemIndexedImageUrlLayout zenbefenListItemIndexedImageUrlLayout);
}
