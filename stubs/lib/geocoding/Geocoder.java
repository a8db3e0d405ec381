// Stand-in for the Mapbox geocoding service (forward geocoding, which can't be reached here): finds the places it holds whose names have every word typed.
package geocoding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Geocoder {

    /** As the service answers by default: at most five places. */
    private static final int LIMIT = 5;

    /** The places it holds, as the service names them (address, place, postcode, region, country). */
    private static final List<SearchFeature> PLACES = Arrays.asList(
            place("address.1", "Main Street", "12 Main Street, Springfield, Illinois 62701, United States", -89.650, 39.801,
                    "postcode.1", "62701", "place.1", "Springfield", "region.1", "Illinois", "country.1", "United States"),
            place("address.2", "Main Street", "40 Main Street, Burlington, Vermont 05401, United States", -73.212, 44.476,
                    "postcode.2", "05401", "place.2", "Burlington", "region.2", "Vermont", "country.1", "United States"),
            place("address.3", "Fifth Avenue", "350 Fifth Avenue, New York, New York 10118, United States", -73.986, 40.748,
                    "postcode.3", "10118", "place.3", "New York", "region.3", "New York", "country.1", "United States"),
            place("address.4", "Alexanderplatz", "Alexanderplatz 1, 10178 Berlin, Germany", 13.413, 52.522,
                    "postcode.4", "10178", "place.4", "Berlin", "region.4", "Berlin", "country.2", "Germany"),
            place("address.5", "Baker Street", "221B Baker Street, London NW1 6XE, United Kingdom", -0.158, 51.524,
                    "postcode.5", "NW1 6XE", "place.5", "London", "region.5", "England", "country.3", "United Kingdom"),
            place("address.6", "Rue de Rivoli", "1 Rue de Rivoli, 75001 Paris, France", 2.361, 48.855,
                    "postcode.6", "75001", "place.6", "Paris", "region.6", "Île-de-France", "country.4", "France"));

    private Geocoder() {
    }

    private static SearchFeature place(String id, String text, String placeName, double longitude, double latitude,
                                       String... context) {
        List<FeatureContext> contexts = new ArrayList<>();
        for (int i = 0; i + 1 < context.length; i += 2) {
            contexts.add(new FeatureContext(context[i], context[i + 1]));
        }
        return new SearchFeature(id, text, placeName, longitude, latitude, contexts);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** The places whose names have a word starting with each word of the query, in the order held. */
    public static List<SearchFeature> search(String query) {
        List<String> typed = words(query);
        List<SearchFeature> found = new ArrayList<>();
        if (typed.isEmpty()) {
            return found;
        }
        for (SearchFeature place : PLACES) {
            List<String> name = words(place.getPlaceName());
            boolean matches = true;
            for (String word : typed) {
                boolean any = false;
                for (String part : name) {
                    any |= part.startsWith(word);
                }
                matches &= any;
            }
            if (matches && found.size() < LIMIT) {
                found.add(place);
            }
        }
        return found;
    }
}
