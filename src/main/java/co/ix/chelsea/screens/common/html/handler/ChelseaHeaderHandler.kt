/*
 * Styles a heading element as a block with a fixed font size, colour and bottom margin, layered on
 * the library's base styled-text style.
 */
package co.ix.chelsea.screens.common.html.handler

import net.nightwhistler.htmlspanner.handlers.StyledTextHandler
import net.nightwhistler.htmlspanner.style.Style
import net.nightwhistler.htmlspanner.style.StyleValue

class ChelseaHeaderHandler(sizePx: Int, marginPx: Int, private val color: Int) : StyledTextHandler() {

    private val size = StyleValue(sizePx)
    private val margin = StyleValue(marginPx)

    override fun getStyle(): Style = super.getStyle()
            .setFontSize(size)
            .setColor(color)
            .setDisplayStyle(Style.DisplayStyle.BLOCK)
            .setMarginBottom(margin)
}
