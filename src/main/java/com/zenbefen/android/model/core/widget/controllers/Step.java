package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.WidgetType;

/**
 * Horizontal variant of AbstractStep, with no fields of its own beyond the parent's.
 */
public class Step extends AbstractStep {

    public Step() {
        super(WidgetType.STEP);
    }

    protected Step(Parcel in) {
        super(in);
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel source) {
            return new Step(source);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}
