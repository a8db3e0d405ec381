// Stand-in for the Mapbox geocoding search result (not served): a found place with its context.
package geocoding;

import com.google.gson.annotations.SerializedName;
import com.mapbox.geojson.Point;

import java.util.List;

public class SearchFeature {

    private String text;
    @SerializedName("place_name")
    private String placeName;
    @SerializedName("id")
    private String placeId;
    private double[] center;
    private List<FeatureContext> context;

    /** A place the stand-in geocoder ({@link Geocoder}) holds. */
    SearchFeature(String placeId, String text, String placeName, double longitude, double latitude, List<FeatureContext> context) {
        this.placeId = placeId;
        this.text = text;
        this.placeName = placeName;
        this.center = new double[]{longitude, latitude};
        this.context = context;
    }

    public String getText() {
        return text;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's [longitude, latitude], null when the result has none. */
    public Point getCenter() {
        return center == null || center.length < 2 ? null : Point.fromLngLat(center[0], center[1]);
    }

    public List<FeatureContext> getContext() {
        return context;
    }
}
