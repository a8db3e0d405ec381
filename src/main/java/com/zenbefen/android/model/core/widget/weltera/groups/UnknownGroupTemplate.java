/*
 * Configures a GroupTemplate for GroupMode.UNKNOWN that adds no fields of its own. Cloning and
 * Parcel reading pass straight to the base class. createGroup returns a Group with its id and
 * template id set, and copies no data streams into it.
 */
package com.zenbefen.android.model.core.widget.weltera.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupMode;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;

public class UnknownGroupTemplate extends GroupTemplate {

    public static final Parcelable.Creator<UnknownGroupTemplate> CREATOR
            = new Parcelable.Creator<UnknownGroupTemplate>() {
        public UnknownGroupTemplate createFromParcel(Parcel source) {
            return new UnknownGroupTemplate(source);
        }

        public UnknownGroupTemplate[] newArray(int size) {
            return new UnknownGroupTemplate[size];
        }
    };

    public UnknownGroupTemplate(long id) {
        super(id, GroupMode.UNKNOWN);
    }

    public UnknownGroupTemplate() {
        super(GroupMode.UNKNOWN);
    }

    public UnknownGroupTemplate(GroupTemplate clone) {
        super(clone);
    }

    /**
     * Private, so Parcel restoration goes only through CREATOR and reads base fields only.
     */
    private UnknownGroupTemplate(Parcel in) {
        super(in);
    }

    @Override
    public Group createGroup(int id) {
        // Built with the same arguments as the icon-button group, but no control stream is filled
        // from the template.
        Group group = new Group(0, 1);
        group.setId(id);
        group.setTemplateId(getId());

        return group;
    }

}
