/*
 * Terminal widget that keeps a bounded in-memory list of text lines plus four display flags.
 * Incoming values flow through setValue. A pin message is split on NUL characters, and each piece
 * is either the command "clr", which empties the buffer, or a line appended by addLine, which
 * trims the oldest entries past the limit. The flags are copied by copy, compared by equals,
 * parcelled and read by isChanged. The lines are copied only by copyValue and are never parcelled.
 * init sets the default flags that isChanged measures against.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.MultipleValueWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.LinkedList;
import java.util.List;

import app.gson.GsonStrategy;

public final class Terminal extends ColorOnePinWidget
        implements MultipleValueWidget {

    public static final String NEW_LINE = "\n";
    /**
     * Line buffer, oldest first. It is transient, so Java serialization skips it, and it is never
     * written to the Parcel, so a terminal rebuilt from a Parcel starts with no lines.
     */
    private final transient LinkedList<String> lines = new LinkedList<>();
    private static final int LINES_LIMIT = 500;
    private static final int LINES_REMOVE = 50;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean autoScrollOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean terminalInputOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean textLightOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean attachNewLine;

    public void addLine(String line) {
        lines.add(line);

        // drop the oldest lines once the limit is exceeded
        if (lines.size() > LINES_LIMIT) {
            // Runs only once the size reaches 501, removing 50 from the front in one batch to
            // leave 451, so trimming happens once per 50 additions instead of on every line.
            for (int i = 0; i < LINES_REMOVE; i++) {
                lines.removeFirst();
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        lines.clear();
    }

    @Override
    public void copy(Widget w) {
        super.copy(w);
        if (w instanceof Terminal) {
            Terminal terminal = (Terminal) w;
            this.autoScrollOn = terminal.autoScrollOn;
            this.terminalInputOn = terminal.terminalInputOn;
            this.textLightOn = terminal.textLightOn;
            this.attachNewLine = terminal.attachNewLine;
        }
    }

    @Override
    public void copyValue(Widget w) {
        super.copyValue(w);
        if (w instanceof Terminal) {
            // Cleared first so the result mirrors the source buffer instead of appending to it.
            this.lines.clear();
            this.lines.addAll(((Terminal) w).lines);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (other == null || Terminal.class != other.getClass()) {
            return false;
        }

        if (!super.equals(other)) {
            return false;
        }

        Terminal terminalWidget = (Terminal) other;
        // Equality covers the four flags on top of the superclass check; the line buffer is not
        // compared.
        if (this.autoScrollOn != terminalWidget.autoScrollOn ||
                this.terminalInputOn != terminalWidget.terminalInputOn ||
                this.textLightOn != terminalWidget.textLightOn ||
                this.attachNewLine != terminalWidget.attachNewLine) {
            return false;
        }

        return true;
    }

    public List<String> getLines() {
        // Returns a snapshot copy, so callers can iterate or change it without touching the
        // buffer.
        return new LinkedList<>(lines);
    }

    @Override
    public void init() {
        super.init();

        // With autoScrollOn and terminalInputOn on and attachNewLine left off, isChanged defers to
        // the superclass.
        this.autoScrollOn = true;
        this.terminalInputOn = true;
    }

    public boolean isAttachNewLine() {
        return attachNewLine;
    }

    public boolean isAutoScrollOn() {
        return autoScrollOn;
    }

    @Override
    public boolean isChanged() {
        // Reports a change as soon as autoScrollOn or terminalInputOn is off or attachNewLine is
        // on; only the default combination defers to the superclass.
        if (autoScrollOn && terminalInputOn && !attachNewLine)
            return super.isChanged();
        else
            return true;
    }

    public boolean isTerminalInputOn() {
        return terminalInputOn;
    }

    public boolean isTextLightOn() {
        return textLightOn;
    }

    public void setAttachNewLine(boolean attachNewLine) {
        this.attachNewLine = attachNewLine;
    }

    public void setAutoScrollOn(boolean autoScrollOn) {
        this.autoScrollOn = autoScrollOn;
    }

    public void setTerminalInputOn(boolean terminalInputOn) {
        this.terminalInputOn = terminalInputOn;
    }

    public void setTextLightOn(boolean textLightOn) {
        this.textLightOn = textLightOn;
    }

    @Override
    public void setValue(String value) {
        // A null value is ignored. The literal "clr" empties the buffer through clear(), which
        // also runs the superclass clear.
        if (value == null) {
            return;
        } else if ("clr".equals(value)) {
            clear();
        } else {
            addLine(value);
        }
    }

    @Override
    public void setValues(String... values) {
        // The buffer is rebuilt from scratch, and a "clr" inside the array discards the lines
        // before it, so {"a","clr","b"} leaves only "b".
        clear();
        for (String value : values) {
            if ("clr".equals(value)) {
                clear();
            } else {
                addLine(value);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Flags are written as one byte each in a fixed order that the Parcel constructor must
        // read back identically; lines are not written.
        dest.writeByte(autoScrollOn ? (byte) 1 : (byte) 0);
        dest.writeByte(terminalInputOn ? (byte) 1 : (byte) 0);
        dest.writeByte(textLightOn ? (byte) 1 : (byte) 0);
        dest.writeByte(attachNewLine ? (byte) 1 : (byte) 0);
    }

    public Terminal() {
        super(WidgetType.TERMINAL);
    }

    private Terminal(Parcel in) {
        super(in);
        this.autoScrollOn = in.readByte() != 0;
        this.terminalInputOn = in.readByte() != 0;
        this.textLightOn = in.readByte() != 0;
        this.attachNewLine = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Terminal> CREATOR = new Parcelable.Creator<Terminal>() {
        @Override
        public Terminal createFromParcel(Parcel source) {
            return new Terminal(source);
        }

        @Override
        public Terminal[] newArray(int size) {
            return new Terminal[size];
        }
    };

    @Override
    public void setValue(int hardwareId, PinType type, int pin, String value) {
        if (value != null) {
            // several values may arrive in one message, separated by '\0'
            String[] values = value.split("\0");
            for (String line : values) {
                setValue(line);
            }
        }
    }

}
