package app.widget.adapter;

import config.ConfigProvider;

/**
 * Implemented by views that need a ConfigProvider.
 */
public interface DataSourceAware {

    void setDataSource(ConfigProvider configProvider);

}
