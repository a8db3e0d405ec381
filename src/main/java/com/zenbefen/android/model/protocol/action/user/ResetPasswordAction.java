/*
 * Builds the three requests of a password-reset exchange, each tagged with a step code so the
 * steps can be told apart. Each static factory packs its arguments into a body with
 * HardwareMessage.create. The private constructor then stores the step and passes the body to
 * ServerAction. The parcel constructor and writeToParcel must keep the same order: ServerAction's
 * data first, then the step int.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.User;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;

import java.util.Locale;

public class ResetPasswordAction extends ServerAction {

    /**
     * Step codes returned by getType; these three are the only values the factories pass to the
     * constructor.
     */
    public static final int START = 0;
    public static final int VERIFY = 1;
    public static final int RESET = 2;

    public static ResetPasswordAction reset(String verificationCode, String email, String password) {
        // The email is lower-cased with Locale.ROOT and trimmed before it salts the hash. Padded
        // or mixed-case input therefore hashes the same as its lower-case trimmed form, whatever
        // the device language.
        String passHash = User.createPasswordHash(password, email.toLowerCase(Locale.ROOT).trim());
        return new ResetPasswordAction(
                HardwareMessage.create("reset", verificationCode, passHash),
                RESET);
    }

    public static ResetPasswordAction start(String email, String appName) {
        // The email gets the same normalisation as in reset.
        return new ResetPasswordAction(
                HardwareMessage.create("start", email.toLowerCase(Locale.ROOT).trim(), appName),
                START);
    }

    public static ResetPasswordAction verify(String verificationCode) {
        return new ResetPasswordAction(
                HardwareMessage.create("verify", verificationCode),
                VERIFY);
    }

    public static final Parcelable.Creator<ResetPasswordAction> CREATOR = new Parcelable.Creator<ResetPasswordAction>() {
        public ResetPasswordAction createFromParcel(Parcel in) {
            return new ResetPasswordAction(in);
        }

        public ResetPasswordAction[] newArray(int size) {
            return new ResetPasswordAction[size];
        }
    };

    private final int type;

    private ResetPasswordAction(String content, int type) {
        super(Action.RESET_PASSWORD);
        this.type = type;
        setBody(content);
    }

    private ResetPasswordAction(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the step after the superclass data.
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
    }
}
