// Stand-in for HtmlSpanner (not served): applies a tag's inline style="..." attribute (color,
// font-size, font-weight, font-style, font-family, text-align, display, margin-bottom).
package net.nightwhistler.htmlspanner.handlers.attributes;

import android.graphics.Color;

import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

public class StyleAttributeHandler extends WrappingStyleHandler {

    public StyleAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    protected Style changeStyle(TagNode node, Style style) {
        String css = node.getAttributeByName("style");
        if (css == null) {
            return style;
        }
        Style result = style;
        for (String declaration : css.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String property = declaration.substring(0, colon).trim().toLowerCase();
            String value = declaration.substring(colon + 1).trim();
            result = apply(result, property, value);
        }
        return result;
    }

    private static Style apply(Style style, String property, String value) {
        String lower = value.toLowerCase();
        // Only eight properties are read here, and any other property, or a value that does not
        // parse, leaves the style unchanged; HtmlSpanner's own handler also applies others, such
        // as background-color and the top, left and right margins.
        switch (property) {
            case "color":
                try {
                    return style.setColor(Color.parseColor(expandColor(lower)));
                } catch (IllegalArgumentException e) {
                    return style;
                }
            case "font-size": {
                StyleValue size = StyleValue.parse(lower);
                return size != null ? style.setFontSize(size) : style;
            }
            case "margin-bottom": {
                StyleValue margin = StyleValue.parse(lower);
                return margin != null ? style.setMarginBottom(margin) : style;
            }
            case "font-weight":
                return style.setFontWeight(lower.equals("bold") || lower.equals("bolder") || isHeavy(lower)
                        ? Style.FontWeight.BOLD : Style.FontWeight.NORMAL);
            case "font-style":
                return style.setFontStyle(lower.equals("italic") || lower.equals("oblique")
                        ? Style.FontStyle.ITALIC : Style.FontStyle.NORMAL);
            case "font-family":
                return style.setFontFamily(value.split(",")[0].replace("\"", "").replace("'", "").trim());
            case "text-align": {
                Style.TextAlignment alignment = AlignmentAttributeHandler.parseAlignment(lower);
                return alignment != null ? style.setTextAlignment(alignment) : style;
            }
            case "display":
                return lower.equals("block") ? style.setDisplayStyle(Style.DisplayStyle.BLOCK)
                        : lower.equals("inline") ? style.setDisplayStyle(Style.DisplayStyle.INLINE) : style;
            default:
                return style;
        }
    }

    private static boolean isHeavy(String weight) {
        try {
            return Integer.parseInt(weight) >= 600;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "#abc" becomes "#aabbcc", which Color.parseColor reads. */
    private static String expandColor(String color) {
        if (color.length() == 4 && color.charAt(0) == '#') {
            return "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        return color;
    }
}
