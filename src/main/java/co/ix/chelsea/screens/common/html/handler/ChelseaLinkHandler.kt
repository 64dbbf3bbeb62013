/*
 * Turns each anchor that has an href into a clickable span over its text. Web links open in a
 * Chrome tab, cfcapp links are decoded and routed in-app, and any other href is appended to the
 * site base URL. The listener is read at click time, so setting it after parsing still reaches
 * spans already built. Only the Chrome-tab spans notify it.
 */
package co.ix.chelsea.screens.common.html.handler

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.View
import android.webkit.URLUtil
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import java.net.URLDecoder
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode

class ChelseaLinkHandler(private val baseUrl: String,
                         private val uriRouter: UriRouter) : TagNodeHandler() {

    var onLinkClickListener: HtmlParser.OnLinkClickListener? = null

    override fun handleTagNode(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, spanStack: SpanStack) {
        val href = node.getAttributeByName("href") ?: return

        // The link text is captured now and reported to the listener on click.
        val text = builder.subSequence(start, end).toString()

        // http(s) links open in a Chrome tab, and cfcapp links are URL-decoded and routed in-app.
        // Anything else is joined to baseUrl. An anchor without href gets no span.
        val urlSpan = when {
            URLUtil.isHttpUrl(href) || URLUtil.isHttpsUrl(href) -> ChelseaUrlSpan(uriRouter, text, href!!)
            href != null && href.startsWith("cfcapp") -> DeeplinkClickableSpan(uriRouter, URLDecoder.decode(href, "UTF-8"))
            else -> {
                // Relative links are resolved against the site base URL
                val path = if(href != null && href.startsWith("/")) href.substring(1) else href
                // Stripping the leading slash keeps the join to one separator: a base whose path
                // is /news plus href /x/y yields path /news/x/y, with no further percent-encoding.
                ChelseaUrlSpan(uriRouter, text, Uri.parse(baseUrl).buildUpon().appendEncodedPath(path).build().toString())
            }
        }

        spanStack.pushSpan(urlSpan, start, end)
    }

    private inner class ChelseaUrlSpan(private val router: UriRouter,
                                       private val text: String,
                                       url: String) : URLSpan(url) {

        override fun onClick(widget: View) {
            // The listener runs before navigation, and both get the resolved URL.
            this@ChelseaLinkHandler.onLinkClickListener?.onLinkClicked(text, url)
            router.navigateChromeTab(Uri.parse(url))
        }
    }
}
