package com.zenbefen.android.model.core.widget;

/**
 * Gives access to a widget's write frequency and shares the frequency constants used with it.
 */
public interface WriteFrequencyWidget {

    int PUSH = 0;
    int MIN_FREQUENCY = 100;
    int MAX_FREQUENCY = 1000;
    int DEFAULT_FREQUENCY = 100;
    int WORKAROUND_FREQUENCY = 30;

    int getFrequency();

    void setFrequency(int value);

}
