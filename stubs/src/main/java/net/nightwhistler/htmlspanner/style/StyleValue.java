// Stand-in for HtmlSpanner (not served): a length in a style, in pixels or in em.
package net.nightwhistler.htmlspanner.style;

public class StyleValue {

    public enum Unit { PX, EM }

    private final float value;
    private final Unit unit;

    public StyleValue(int pixels) {
        this(pixels, Unit.PX);
    }

    public StyleValue(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getIntValue() {
        return Math.round(value);
    }

    public float getFloatValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    /** Parses "12px", "1.5em" or a bare number of pixels; null when it is none of these. */
    public static StyleValue parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim().toLowerCase();
        try {
            if (value.endsWith("em")) {
                return new StyleValue(Float.parseFloat(value.substring(0, value.length() - 2).trim()), Unit.EM);
            }
            if (value.endsWith("px")) {
                value = value.substring(0, value.length() - 2).trim();
            }
            return new StyleValue(Math.round(Float.parseFloat(value)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return value + unit.name().toLowerCase();
    }
}
