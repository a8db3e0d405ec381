/*
 * Adds an optional tile-template snapshot to the id-keyed AbstractTileTemplateAction. The
 * constructor stores a clone of the template, or null when none is given. writeToParcel appends
 * the template after the id. The Parcel constructor reads it only after the superclass has
 * consumed the id, so the two orders must match. A null template round-trips as null. getTemplate
 * gives the snapshot for this family and null for any other action.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import android.os.Parcel;

import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.ServerAction;

public abstract class TileTemplateAction extends AbstractTileTemplateAction {

    private final TileTemplate tileTemplate;

    public TileTemplateAction(short action, long tileTemplateId, TileTemplate template) {
        super(action, tileTemplateId);
        this.tileTemplate = (template == null) ? null : TileTemplate.clone(template);
    }

    public static TileTemplate getTemplate(ServerAction serverAction) {
        if (serverAction instanceof TileTemplateAction) {
            return ((TileTemplateAction) serverAction).getTileTemplate();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TileTemplate getTileTemplate() {
        return tileTemplate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(tileTemplate, flags);
    }

    protected TileTemplateAction(Parcel in) {
        super(in);
        tileTemplate = in.readParcelable(TileTemplate.class.getClassLoader());
    }
}
