/*
 * Converts between API text and displayable text. Content is Base64-decoded as UTF-8 when
 * possible, cleaned of non-breaking spaces and parsed as HTML. Plain strings can also be
 * Base64-encoded the other way.
 */
package co.ix.chelsea.screens.common.ext

import android.util.Base64
import co.ix.chelsea.screens.common.html.HtmlParser
import io.swagger.client.model.BaseText
import java.nio.charset.Charset

fun BaseText?.asCharSequence(htmlParser: HtmlParser): CharSequence? {
    var wpHtml: String? = this?.content
    // If decoding throws, the content is kept as it was, so plain HTML still parses. A null
    // receiver or null content ends as null.
    try { // Html content will be encoded
        val decoded = Base64.decode(wpHtml, Base64.DEFAULT)
        wpHtml = String(decoded, Charset.forName("UTF-8"))
    } catch (ignored: Exception) {
    }

    // Non-breaking spaces become plain ones, while a lone space between tags becomes an &nbsp;
    // entity. For example, "</b> <i>" turns into "</b>&nbsp;<i>", so that gap reaches the parser
    // as an entity.
    return wpHtml?.replace('\u00A0', ' ')?.replace("> <", ">&nbsp;<")?.let { htmlParser.fromHtml(it) }
}

/**
 * The string's UTF-8 bytes in Base64, on one line.
 */
fun String.encodeBase64(): String = Base64.encodeToString(toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
