// Stand-in for MPAndroidChart v3 (not served): the chart's description text (the charts here switch it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
