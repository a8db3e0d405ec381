/*
 * Static setters that write a ProductCatalog and a ServerData directly into a
 * ProductCreateFragment's productFactory and serverData fields, overwriting any earlier values.
 */
package hilt.widget;

import com.zenbefen.android.model.additional.ServerData;

import weltera.factory.ProductCatalog;

public final class WidgetFieldSetter {
    public static void setProvider(ProductCreateFragment widget, ProductCatalog instance) {
        widget.productFactory = instance;
    }

    public static void setServerData(ProductCreateFragment widget, ServerData instance) {
        widget.serverData = instance;
    }
}
