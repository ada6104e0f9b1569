// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.style.layers;

import android.graphics.Color;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.Locale;

/** Makes the property values the layers take. */
public final class PropertyFactory {

    private PropertyFactory() {
    }

    /**
     * Every factory here returns a plain PropertyValue, whereas the SDK returns a
     * LayoutPropertyValue for layout properties such as this one and a PaintPropertyValue for
     * paint properties such as line-width and line-color.
     */
    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }

    public static PropertyValue<String> iconImage(String value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static PropertyValue<String> iconAnchor(String value) {
        return new PropertyValue<>("icon-anchor", value);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
        return new PropertyValue<>("icon-ignore-placement", value);
    }

    public static PropertyValue<Expression> iconRotate(Expression expression) {
        return new PropertyValue<>("icon-rotate", expression);
    }

    public static PropertyValue<String> lineCap(String value) {
        return new PropertyValue<>("line-cap", value);
    }

    public static PropertyValue<String> lineJoin(String value) {
        return new PropertyValue<>("line-join", value);
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return new PropertyValue<>("line-width", value);
    }

    /** Kept as a CSS rgba string, the form the style uses. */
    public static PropertyValue<String> lineColor(int value) {
        String color = String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(value), Color.green(value),
                Color.blue(value), Float.toString(Color.alpha(value) / 255f));
        return new PropertyValue<>("line-color", color);
    }
}
