/*
 * Wraps an HtmlSpanner engine behind HtmlParser: fromHtml delegates directly, and createDefault
 * sets up the engine with the Chelsea font resolver and custom handlers for headers, list items,
 * underline and links. Link clicks reach a listener only through the handler registered for "a".
 * setOnLinkClickListener therefore works only when that handler is a ChelseaLinkHandler, which is
 * what createDefault registers.
 */
package com.jalnenix.chelsea.html

import android.content.Context
import android.text.Spanned

import androidx.core.content.ContextCompat

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.html.handler.ChelseaHeaderHandler
import com.jalnenix.chelsea.html.handler.ChelseaLinkHandler
import com.jalnenix.chelsea.html.handler.ChelseaListItemHandler
import com.jalnenix.chelsea.html.handler.UnderlineHandler
import com.jalnenix.chelsea.navigation.base.UriRouter

import io.swagger.client.model.PathConfiguration

import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.handlers.attributes.AlignmentAttributeHandler
import net.nightwhistler.htmlspanner.handlers.attributes.StyleAttributeHandler

class HtmlSpannerParser(private val htmlSpanner: HtmlSpanner) :
	HtmlParser {
	override fun fromHtml(html: String): Spanned {
		return htmlSpanner.fromHtml(html)
	}

	override fun setOnLinkClickListener(onLinkClickListener: HtmlParser.OnLinkClickListener) {
		val handler = htmlSpanner.getHandler("a")
		// Any other handler registered for "a" makes this call do nothing.
		if (handler is ChelseaLinkHandler) {
			handler.onLinkClickListener = onLinkClickListener
		}
	}

	companion object {
		@JvmStatic
		fun createDefault(context: Context, pathConfiguration: PathConfiguration, uriRouter: UriRouter): HtmlSpannerParser {
			val htmlSpannerEngine = HtmlSpanner()
			htmlSpannerEngine.setFontResolver(ChelseaFontResolver(context))

			val resources = context.resources
			val h1ChelseaHeaderSize = resources.getDimensionPixelSize(R.dimen.chelsea_html_h1_text_size)
			val h2ChelseaHeaderSize = resources.getDimensionPixelSize(R.dimen.chelsea_html_h2_text_size)
			val h3ChelseaHeaderSize = resources.getDimensionPixelSize(R.dimen.chelsea_html_h3_text_size)
			val chelseaHeaderColor = ContextCompat.getColor(context, R.color.colour_primary_chelsea_blue)

			// Each header level is wrapped by the alignment and then the style attribute handlers
			// around ChelseaHeaderHandler, and the same pixel size is passed for both size
			// arguments.
			htmlSpannerEngine.registerHandler("h1", StyleAttributeHandler(
				AlignmentAttributeHandler(
					ChelseaHeaderHandler(
						h1ChelseaHeaderSize,
						h1ChelseaHeaderSize,
						chelseaHeaderColor
					)
				)
			))
			htmlSpannerEngine.registerHandler("h2", StyleAttributeHandler(
				AlignmentAttributeHandler(
					ChelseaHeaderHandler(
						h2ChelseaHeaderSize,
						h2ChelseaHeaderSize,
						chelseaHeaderColor
					)
				)
			))
			htmlSpannerEngine.registerHandler("h3", StyleAttributeHandler(
				AlignmentAttributeHandler(
					ChelseaHeaderHandler(
						h3ChelseaHeaderSize,
						h3ChelseaHeaderSize,
						chelseaHeaderColor
					)
				)
			))

			// 14 dp is converted to pixels and truncated; at density 2.75 this gives 38.5, so 38
			// px.
			val displayMetricsDensity = resources.displayMetrics.density
			htmlSpannerEngine.registerHandler("li", ChelseaListItemHandler(
				(14 * displayMetricsDensity).toInt(),
				(14 * displayMetricsDensity).toInt()
			))

			htmlSpannerEngine.registerHandler("u", UnderlineHandler())
			// Links are resolved against the configured site base URL and the router; registering
			// it under "a" is what setOnLinkClickListener later looks up.
			val webPathProvider = ChelseaLinkHandler(pathConfiguration.siteBaseUrl, uriRouter)
			htmlSpannerEngine.registerHandler("a", webPathProvider)

			return HtmlSpannerParser(htmlSpannerEngine)
		}
	}
}
