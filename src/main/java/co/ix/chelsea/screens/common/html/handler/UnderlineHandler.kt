/*
 * Handles underline tags by pushing an underline span over the element's text range onto the span
 * stack. No attributes are read from the node.
 */
package co.ix.chelsea.screens.common.html.handler

import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode

class UnderlineHandler : TagNodeHandler() {

    override fun handleTagNode(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, spanStack: SpanStack) {
        val urlSpan = UnderlineSpan()

        spanStack.pushSpan(urlSpan, start, end)
    }
}
