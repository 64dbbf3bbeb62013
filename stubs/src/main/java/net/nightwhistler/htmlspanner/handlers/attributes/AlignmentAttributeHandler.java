// Stand-in for HtmlSpanner (not served): applies a tag's align="left|center|right" attribute.
package net.nightwhistler.htmlspanner.handlers.attributes;

import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

public class AlignmentAttributeHandler extends WrappingStyleHandler {

    public AlignmentAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    protected Style changeStyle(TagNode node, Style style) {
        Style.TextAlignment alignment = parseAlignment(node.getAttributeByName("align"));
        return alignment != null ? style.setTextAlignment(alignment) : style;
    }

    static Style.TextAlignment parseAlignment(String value) {
        if (value == null) {
            return null;
        }
        switch (value.trim().toLowerCase()) {
            case "left":
            case "justify":
                return Style.TextAlignment.LEFT;
            case "center":
                return Style.TextAlignment.CENTER;
            case "right":
                return Style.TextAlignment.RIGHT;
            default:
                return null;
        }
    }
}
