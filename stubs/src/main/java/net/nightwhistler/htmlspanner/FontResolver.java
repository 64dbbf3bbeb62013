// Stand-in for HtmlSpanner (not served): finds the font family for a name used in the HTML.
package net.nightwhistler.htmlspanner;

public interface FontResolver {

    FontFamily getDefaultFont();

    FontFamily getFont(String name);

    FontFamily getMonoSpaceFont();
}
