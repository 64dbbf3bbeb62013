/*
 * Adapts an HtmlSpanner to the HtmlParser interface, with a factory that sets it up for the app:
 * the shared font resolver, coloured block headings, list items with a density-scaled indent,
 * underline, and links routed through UriRouter. Conversion goes straight to the spanner. The link
 * listener is stored on whatever handler is registered for "a", so it only takes effect when that
 * handler is a ChelseaLinkHandler.
 */
package co.ix.chelsea.screens.common.html

import android.content.Context
import android.text.Spanned
import androidx.core.content.ContextCompat
import co.ix.chelsea.screens.common.html.handler.ChelseaHeaderHandler
import co.ix.chelsea.screens.common.html.handler.ChelseaLinkHandler
import co.ix.chelsea.screens.common.html.handler.ChelseaListItemHandler
import co.ix.chelsea.screens.common.html.handler.UnderlineHandler
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.chelseafc.the5thstand.R
import io.swagger.client.model.PathConfiguration
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.handlers.attributes.AlignmentAttributeHandler
import net.nightwhistler.htmlspanner.handlers.attributes.StyleAttributeHandler

class HtmlSpannerParser(private val htmlSpanner: HtmlSpanner) : HtmlParser {

    companion object {
        @JvmStatic
        fun createDefault(context: Context, pathConfiguration: PathConfiguration, uriRouter: UriRouter): HtmlSpannerParser {
            val htmlSpanner = HtmlSpanner().apply {
                this.setFontResolver(ChelseaFontResolver(context))

                val h1TextSize = context.resources.getDimensionPixelSize(R.dimen.chelsea_html_h1_text_size)
                val h2TextSize = context.resources.getDimensionPixelSize(R.dimen.chelsea_html_h2_text_size)
                val h3TextSize = context.resources.getDimensionPixelSize(R.dimen.chelsea_html_h3_text_size)
                val headerColor = ContextCompat.getColor(context, R.color.colour_primary_chelsea_blue)

                // Each heading is wrapped so inline style and align attributes apply on top of the
                // header style. The text size doubles as the bottom margin.
                registerHandler("h1", StyleAttributeHandler(AlignmentAttributeHandler(ChelseaHeaderHandler(h1TextSize, h1TextSize, headerColor))))
                registerHandler("h2", StyleAttributeHandler(AlignmentAttributeHandler(ChelseaHeaderHandler(h2TextSize, h2TextSize, headerColor))))
                registerHandler("h3", StyleAttributeHandler(AlignmentAttributeHandler(ChelseaHeaderHandler(h3TextSize, h3TextSize, headerColor))))
                // This is 14 dp in pixels; at density 2.0, for example, both the number and bullet
                // indents are 28 px.
                registerHandler("li", ChelseaListItemHandler((context.resources.displayMetrics.density * 14).toInt(), (context.resources.displayMetrics.density * 14).toInt()))
                registerHandler("u", UnderlineHandler())
                registerHandler("a", ChelseaLinkHandler(pathConfiguration.siteBaseUrl, uriRouter))
            }
            return HtmlSpannerParser(htmlSpanner)
        }
    }

    override fun fromHtml(html: String): Spanned = htmlSpanner.fromHtml(html)

    /**
     * If the "a" handler is not a ChelseaLinkHandler, the listener is dropped without error.
     */
    override fun setOnLinkClickListener(listener: HtmlParser.OnLinkClickListener) = with(htmlSpanner.handlers["a"]) {
        if (this is ChelseaLinkHandler) {
            onLinkClickListener = listener
        }
        return@with;
    }
}
