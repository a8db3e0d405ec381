/*
 * Holds a parcelable snapshot of a WelteRa: which template each tile's device id points to, the
 * list of template ids, and each template's icon and name. refresh() rebuilds the device lookup
 * and the id list from the WelteRa and skips tiles whose template is missing; the getters only
 * read these structures. writeToParcel and the Parcel constructor move the four structures in the
 * same order.
 */
package cc.zenbefen.provisioning.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import cc.zenbefen.theme.utils.ZenbefenIcons;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import app.util.ArrayHelpers;

public class BoardVerificationData implements Parcelable {

    /**
     * Starts empty, so containsTemplateID has an array to search before the first refresh.
     */
    private String[] templateIDs = new String[0];

    /**
     * Not final, because the Parcel constructor replaces it with the SparseArray it reads.
     */
    private SparseArray<String> deviceIdToTemplateID = new SparseArray<>();
    /**
     * Final and filled in place: refresh() only adds or overwrites entries here, and the Parcel
     * constructor reads into these maps.
     */
    private final ArrayMap<String, String> idIconMap = new ArrayMap<>();
    private final ArrayMap<String, String> templateNameMap = new ArrayMap<>();

    public BoardVerificationData() {
    }

    public boolean containsDeviceId(int deviceId) {
        return deviceIdToTemplateID.indexOfKey(deviceId) >= 0;
    }

    public boolean containsTemplateID(String templateId) {
        return ArrayHelpers.contains(templateIDs, templateId);
    }

    public String getTemplateIDByDeviceId(int deviceId) {
        return deviceIdToTemplateID.get(deviceId);
    }

    /**
     * A null id returns null. Any other id with no stored icon name, even one refresh() never saw,
     * gets the default below.
     */
    public String getTemplateIcon(String templateId) {
        if (templateId == null) {
            return null;
        }
        String iconName = idIconMap.get(templateId);
        if (iconName == null) {
            // Templates without their own icon use the theme's default one.
            return ZenbefenIcons.getDefaultIcon().value;
        }
        return iconName;
    }

    /**
     * Returns null for a null id, for an id that was never recorded, or when the template itself
     * had a null name.
     */
    public String getTemplateName(String templateId) {
        if (templateId == null) {
            return null;
        }
        return templateNameMap.get(templateId);
    }

    /**
     * Counts the device ids that found a template. For example, three tiles where one has an
     * unknown template id give 2, and two tiles that share a device id count once.
     */
    public int getTilesCount() {
        return deviceIdToTemplateID.size();
    }

    public void refresh(WelteRa welteRa) {
        deviceIdToTemplateID.clear();
        for (Tile tile : welteRa.getTiles()) {
            int deviceId = tile.getDeviceId();
            // Tiles hold a numeric template id; the value stored is the matching template's own
            // string id.
            long templateId = tile.getTemplateId();

            TileTemplate tileTemplate = welteRa.getTemplateById(templateId);
            if (tileTemplate == null) {
                continue;
            }
            deviceIdToTemplateID.put(deviceId, tileTemplate.getTemplateId());
        }

        // Reset before appending, so ids from an earlier refresh are not kept.
        templateIDs = new String[0];
        for (TileTemplate tileTemplate : welteRa.getTemplates()) {
            templateIDs = ArrayHelpers.add(templateIDs, tileTemplate.getTemplateId());
            // TextUtils.isEmpty is true for both null and empty names. Such names are not stored,
            // so getTemplateIcon falls back to the default icon.
            if (!TextUtils.isEmpty(tileTemplate.getIconName())) {
                idIconMap.put(tileTemplate.getTemplateId(), tileTemplate.getIconName());
            }
            templateNameMap.put(tileTemplate.getTemplateId(), tileTemplate.getName());
        }
    }

    /**
     * Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: string array, sparse array, icon
        // map, then name map.
        dest.writeStringArray(templateIDs);
        dest.writeSparseArray(deviceIdToTemplateID);
        dest.writeMap(idIconMap);
        dest.writeMap(templateNameMap);
    }

    public static final Creator<BoardVerificationData> CREATOR = new Creator<BoardVerificationData>() {
        @Override
        public BoardVerificationData createFromParcel(Parcel in) {
            return new BoardVerificationData(in);
        }

        @Override
        public BoardVerificationData[] newArray(int size) {
            return new BoardVerificationData[size];
        }
    };

    /**
     * Restores the four structures in writeToParcel's order. readMap fills the existing final
     * maps, while the sparse array is replaced.
     */
    @SuppressWarnings("unchecked")
    public BoardVerificationData(Parcel in) {
        templateIDs = in.createStringArray();
        deviceIdToTemplateID = in.readSparseArray(getClass().getClassLoader());
        in.readMap(idIconMap, getClass().getClassLoader());
        in.readMap(templateNameMap, getClass().getClassLoader());
    }
}
