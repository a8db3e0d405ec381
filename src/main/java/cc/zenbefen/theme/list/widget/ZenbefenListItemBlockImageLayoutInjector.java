package cc.zenbefen.theme.list.widget;

/**
 * Implemented by the view component to fill the injectable fields of
 * ZenbefenListItemBlockImageLayout.
 */
public interface ZenbefenListItemBlockImageLayoutInjector {
  void injectZenbefenListItemBlockImageLayout(ZenbefenListItemBlockImageLayout zenbefenListItemBlockImageLayout);
}
