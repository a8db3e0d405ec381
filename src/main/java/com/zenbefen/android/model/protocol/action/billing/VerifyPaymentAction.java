/*
 * Builds a server request that asks for a purchase to be verified. It sends the package name,
 * subscription id, token and an optional offer type as a JSON body. The constructor keeps three of
 * these values in fields and renders the body once. writeToParcel and the private Parcel
 * constructor carry those same three fields across a Parcel in one fixed order, after the base
 * class's part, and CREATOR rebuilds instances through that constructor.
 */
package com.zenbefen.android.model.protocol.action.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.billing.OfferType;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class VerifyPaymentAction extends ServerAction {

    private final String packageName;
    private final String sku;
    private final String token;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.packageName);
        dest.writeString(this.sku);
        dest.writeString(this.token);
    }

    public VerifyPaymentAction(String packageName,
                               String subscriptionId,
                               String token) {
        // Delegates with a null offer type, so the body gets no offerType key.
        this(packageName, subscriptionId, token, null);
    }

    public VerifyPaymentAction(String packageName,
                               String subscriptionId,
                               String token,
                               OfferType offerType) {
        // Passes the action code as a literal short instead of an Action constant.
        super((short) 13);

        this.packageName = packageName;
        // The subscriptionId argument is kept as sku, while the body still sends it under the
        // subscriptionId key.
        this.sku = subscriptionId;
        this.token = token;

        JsonObjectBuilder jsonBodyObjectBuilder = new JsonObjectBuilder()
                .addString("packageName", packageName)
                .addString("subscriptionId", subscriptionId)
                .addString("token", token);
        // offerType lives only in the body string: it has no field and is not among the values
        // writeToParcel writes.
        if (offerType != null) {
            jsonBodyObjectBuilder.addString("offerType", offerType.name());
        }

        setBody(jsonBodyObjectBuilder.build().toString());
    }

    private VerifyPaymentAction(Parcel source) {
        super(source);
        this.packageName = source.readString();
        this.sku = source.readString();
        this.token = source.readString();
    }

    public static final Parcelable.Creator<VerifyPaymentAction> CREATOR
            = new Parcelable.Creator<VerifyPaymentAction>() {
        public VerifyPaymentAction createFromParcel(Parcel source) {
            return new VerifyPaymentAction(source);
        }

        public VerifyPaymentAction[] newArray(int size) {
            return new VerifyPaymentAction[size];
        }
    };
}
