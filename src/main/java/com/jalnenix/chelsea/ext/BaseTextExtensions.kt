/*
 * Base64-decodes optional content as UTF-8 and falls back to the raw text when decoding throws. It
 * then normalises spaces and parses the result as HTML. Null text or null content gives null.
 */
package com.jalnenix.chelsea.ext

import android.util.Base64
import com.jalnenix.chelsea.html.HtmlParser
import io.swagger.client.model.BaseText
import java.nio.charset.Charset

inline fun BaseText?.asCharSequence(htmlParser: HtmlParser): CharSequence? = this
    ?.content
    ?.let {
        try {
            Base64.decode(it, Base64.DEFAULT).toString(Charset.forName("UTF-8"))
        } catch (tr: Exception) {
            null
        }
            ?: it
    }
    ?.replace('\u00a0', ' ')
    ?.replace("> <", ">&nbsp;<")
    ?.let(htmlParser::fromHtml)
