/*
 * Binds a layout holding a switch and a text label to public fields. inflate adds the layout into
 * parent and then binds parent, so the two children are found beneath parent. bind throws an
 * exception naming the first of them that is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenSwitch;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class SwitchTextBinding {
    private final View rootView;

    public final ZenbefenSwitch toggle;

    /**
     * Holds the view found under ViewIds.label; the constructor takes it as label and stores it as
     * title.
     */
    public final TextView title;

    private SwitchTextBinding(View rootView, ZenbefenSwitch toggle,
                              TextView label) {
        this.rootView = rootView;
        this.toggle = toggle;
        this.title = label;
    }

    public static SwitchTextBinding bind(View rootView) {
        int id;
        // id is set before each lookup so that a break out of this block leaves the missing view's
        // id for the message below.
        missingId: {
            id = ViewIds.toggle;
            ZenbefenSwitch toggle = (ZenbefenSwitch) ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ViewIds.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new SwitchTextBinding(rootView, toggle, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SwitchTextBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent) {
        // parent must be non-null since the layout is inflated into it and parent is then bound.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.switchText, parent);
        return bind(parent);
    }
}
