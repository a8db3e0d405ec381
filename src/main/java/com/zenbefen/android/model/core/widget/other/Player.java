/*
 * Models a one-pin colored player widget whose only own state is whether it is playing. The flag
 * can be set directly, through the IS_ON_PLAY property, or by incoming pin values. "play" sets it,
 * "stop" clears it, and any other value, such as "prev" or "next", leaves it as it is. It is
 * parceled after the superclass fields.
 */
package com.zenbefen.android.model.core.widget.other;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public final class Player extends ColorOnePinWidget {

    public static final String PLAY = "play";
    public static final String STOP = "stop";
    public static final String PREV = "prev";
    public static final String NEXT = "next";

    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isOnPlay;

    public boolean isOnPlay() {
        return isOnPlay;
    }

    public void setOnPlay(boolean onPlay) {
        isOnPlay = onPlay;
    }

    /**
     * Only the exact string "true" sets the flag. Any other value, including null or "TRUE",
     * clears it. The superclass still receives every property, this one included.
     */
    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.IS_ON_PLAY) {
            isOnPlay = "true".equals(value);
        }
        return super.setProperty(property, value);
    }

    @Override
    public void setValue(int targetId, PinType pinType, int pin, String value) {
        if (PLAY.equals(value)) {
            isOnPlay = true;
        } else if (STOP.equals(value)) {
            isOnPlay = false;
        }
        super.setValue(targetId, pinType, pin, value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a single byte in every case, so the read side needs no API level check and
        // reads it after the superclass part.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isOnPlay ? (byte) 1 : (byte) 0);
    }

    public Player() {
        super(WidgetType.PLAYER);
    }

    private Player(Parcel in) {
        super(in);
        this.isOnPlay = in.readByte() != 0;
    }
}
