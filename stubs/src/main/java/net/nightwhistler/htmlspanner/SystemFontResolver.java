// Stand-in for HtmlSpanner (not served): the default font resolver, over the system's typefaces.
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;

public class SystemFontResolver implements FontResolver {

    private final FontFamily defaultFont = new FontFamily("sans-serif", Typeface.SANS_SERIF);
    private final FontFamily serifFont = new FontFamily("serif", Typeface.SERIF);
    private final FontFamily monoSpaceFont = new FontFamily("monospace", Typeface.MONOSPACE);

    @Override
    public FontFamily getDefaultFont() {
        return defaultFont;
    }

    @Override
    public FontFamily getFont(String name) {
        if (name == null) {
            return defaultFont;
        }
        String key = name.trim().toLowerCase();
        if (key.contains("mono") || key.equals("courier")) {
            return monoSpaceFont;
        }
        if (key.equals("serif") || key.contains("times") || key.contains("georgia")) {
            return serifFont;
        }
        return defaultFont;
    }

    @Override
    public FontFamily getMonoSpaceFont() {
        return monoSpaceFont;
    }
}
