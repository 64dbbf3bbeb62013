// Stand-in for HtmlSpanner (not served): how a piece of text looks. Each setter returns a new Style,
// so one handler's style is never changed by another's.
package net.nightwhistler.htmlspanner.style;

public class Style {

    public enum DisplayStyle { BLOCK, INLINE }

    public enum TextAlignment { LEFT, CENTER, RIGHT }

    public enum FontWeight { NORMAL, BOLD }

    public enum FontStyle { NORMAL, ITALIC }

    /**
     * This stub keeps only these eight properties, while HtmlSpanner's Style also holds others,
     * such as a background color and margins other than the bottom one.
     */
    private String fontFamily;
    private TextAlignment textAlignment;
    private StyleValue fontSize;
    private FontWeight fontWeight;
    private FontStyle fontStyle;
    private Integer color;
    private DisplayStyle displayStyle;
    private StyleValue marginBottom;

    public Style() {
    }

    private Style copy() {
        Style style = new Style();
        style.fontFamily = fontFamily;
        style.textAlignment = textAlignment;
        style.fontSize = fontSize;
        style.fontWeight = fontWeight;
        style.fontStyle = fontStyle;
        style.color = color;
        style.displayStyle = displayStyle;
        style.marginBottom = marginBottom;
        return style;
    }

    public Style setFontFamily(String fontFamily) {
        Style style = copy();
        style.fontFamily = fontFamily;
        return style;
    }

    public Style setTextAlignment(TextAlignment textAlignment) {
        Style style = copy();
        style.textAlignment = textAlignment;
        return style;
    }

    public Style setFontSize(StyleValue fontSize) {
        Style style = copy();
        style.fontSize = fontSize;
        return style;
    }

    public Style setFontWeight(FontWeight fontWeight) {
        Style style = copy();
        style.fontWeight = fontWeight;
        return style;
    }

    public Style setFontStyle(FontStyle fontStyle) {
        Style style = copy();
        style.fontStyle = fontStyle;
        return style;
    }

    public Style setColor(Integer color) {
        Style style = copy();
        style.color = color;
        return style;
    }

    public Style setDisplayStyle(DisplayStyle displayStyle) {
        Style style = copy();
        style.displayStyle = displayStyle;
        return style;
    }

    public Style setMarginBottom(StyleValue marginBottom) {
        Style style = copy();
        style.marginBottom = marginBottom;
        return style;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public StyleValue getFontSize() {
        return fontSize;
    }

    public FontWeight getFontWeight() {
        return fontWeight;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public Integer getColor() {
        return color;
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public StyleValue getMarginBottom() {
        return marginBottom;
    }
}
