package com.zenbefen.android.model.core.widget;

public interface MultipleValueWidget {

    /**
     * Sets given values for corresponding dataStreams
     *
     * @param values values to set
     */
    void setValues(String... values);

}
