/*
 * Lets an object be handed a ConfigProvider through setDataSource.
 */
package app.widget.adapter;

import app.overlay.ConfigProvider;

public interface DataSourceAware {

    void setDataSource(ConfigProvider configProvider);

}
