/*
 * Component contract that injects dependencies into a TileTemplateActivity.
 */
package cc.zenbefen.constructor.activity;

public interface TileTemplateInjector {

    void injectTileTemplateActivity(TileTemplateActivity activity);

}
