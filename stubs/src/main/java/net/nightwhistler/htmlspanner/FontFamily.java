// Stand-in for HtmlSpanner (not served): a font family with its typefaces.
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;

public class FontFamily {

    private final String name;
    private Typeface defaultTypeface;
    private Typeface boldTypeface;
    private Typeface italicTypeface;
    private Typeface boldItalicTypeface;

    public FontFamily(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public void setDefaultTypeface(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public Typeface getItalicTypeface() {
        return italicTypeface;
    }

    public void setItalicTypeface(Typeface italicTypeface) {
        this.italicTypeface = italicTypeface;
    }

    public Typeface getBoldItalicTypeface() {
        return boldItalicTypeface;
    }

    public void setBoldItalicTypeface(Typeface boldItalicTypeface) {
        this.boldItalicTypeface = boldItalicTypeface;
    }
}
