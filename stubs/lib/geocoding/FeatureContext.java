// Stand-in for the Mapbox geocoding search result (not served): one enclosing area of a place, e.g. id "country.123".
package geocoding;

public class FeatureContext {

    private String id;
    private String text;

    FeatureContext(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
