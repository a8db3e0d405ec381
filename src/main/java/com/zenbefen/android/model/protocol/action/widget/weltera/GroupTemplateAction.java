/*
 * Adds an optional group-template snapshot to the id-keyed AbstractGroupTemplateAction. The
 * constructor stores a clone of the template, or null when none is given. writeToParcel appends
 * the template after the id. The Parcel constructor reads it only after the superclass has
 * consumed the id, so the two orders must match. A null template round-trips as null. getTemplate
 * gives the snapshot for this family and null for any other action.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import android.os.Parcel;

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.ServerAction;

public abstract class GroupTemplateAction extends AbstractGroupTemplateAction {

    private final GroupTemplate groupTemplate;

    public GroupTemplateAction(short action, long templateId, GroupTemplate template) {
        super(action, templateId);
        this.groupTemplate = (template == null) ? null : GroupTemplate.clone(template);
    }

    public static GroupTemplate getTemplate(ServerAction serverAction) {
        if (serverAction instanceof GroupTemplateAction) {
            return ((GroupTemplateAction) serverAction).getGroupTemplate();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GroupTemplate getGroupTemplate() {
        return groupTemplate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(groupTemplate, flags);
    }

    protected GroupTemplateAction(Parcel in) {
        super(in);
        groupTemplate = in.readParcelable(GroupTemplate.class.getClassLoader());
    }
}
