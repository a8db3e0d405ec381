package com.zenbefen.android.model.core.widget.displays;

import com.zenbefen.android.model.core.widget.displays.supergraph.Value;

import java.util.function.ToDoubleFunction;

public final class ValueToDoubleAdapter implements ToDoubleFunction {

    @Override
    public double applyAsDouble(Object value) {
        return ((Value) value).getX();
    }

}
