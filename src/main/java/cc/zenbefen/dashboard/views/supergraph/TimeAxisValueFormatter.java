/*
 * Formats x-axis values as clock times: each value counts steps of stepMillis after baseTime,
 * shown in the device's default zone. Until configure sets the period's formatter and step, it
 * uses one-second steps and HH:mm:ss.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.content.Context;

import app.util.TimeFormats;

import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

class TimeAxisValueFormatter implements IAxisValueFormatter {
    private DateTimeFormatter formatter;
    private long stepMillis = 1000L;
    private long baseTime = 0;
    private final ZoneId zone = ZoneId.systemDefault();

    public TimeAxisValueFormatter() {
        formatter = TimeFormats.INSTANCE.formatterForPattern("HH:mm:ss");
    }

    long getBaseTime() {
        return baseTime;
    }

    void configure(Context context, GraphPeriod period, long baseTime) {
        this.formatter = SuperGraphHelper.getTimeFormatter(context, period);
        this.stepMillis = period.granularity.scale;
        this.baseTime = baseTime;
    }

    void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Example: baseTime 1,000,000, stepMillis 60,000 and value 2.5 give 1,150,000 ms; the cast
        // drops fractional milliseconds.
        long millis = baseTime + (long) (value * stepMillis);
        Instant instant = Instant.ofEpochMilli(millis);
        return formatter.format(instant.atZone(zone));
    }
}
