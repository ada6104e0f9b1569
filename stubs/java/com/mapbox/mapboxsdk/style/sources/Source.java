// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.style.sources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

/** A style source, known by its id. */
public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Copies of the features the filter accepts, as the renderer hands out fresh features. */
    static List<Feature> select(List<Feature> features, Expression filter) {
        List<Feature> result = new ArrayList<>();
        for (Feature feature : features) {
            if (filter == null || Boolean.TRUE.equals(evaluate(filter.toArray(), feature))) {
                JsonObject properties = feature.properties();
                result.add(Feature.fromGeometry(feature.geometry(),
                        properties == null ? null : properties.deepCopy(), feature.id(), feature.bbox()));
            }
        }
        return result;
    }

    /** Evaluates the expression operators this app uses: literal, get and ==. */
    private static Object evaluate(Object node, Feature feature) {
        if (!(node instanceof Object[])) {
            return node;
        }
        Object[] array = (Object[]) node;
        switch ((String) array[0]) {
            case "literal":
                return array[1];
            case "get":
                JsonElement element = feature.properties() == null ? null : feature.properties().get((String) array[1]);
                if (element == null || !element.isJsonPrimitive()) {
                    return null;
                }
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                return primitive.isBoolean() ? primitive.getAsBoolean()
                        : primitive.isNumber() ? primitive.getAsNumber() : primitive.getAsString();
            case "==":
                Object one = evaluate(array[1], feature);
                Object two = evaluate(array[2], feature);
                if (one instanceof Number && two instanceof Number) {
                    return ((Number) one).doubleValue() == ((Number) two).doubleValue();
                }
                return one == null ? two == null : one.equals(two);
            default:
                throw new UnsupportedOperationException("Expression operator " + array[0]);
        }
    }
}
