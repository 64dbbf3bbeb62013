/*
 * Marks each li with a span that draws a number under ol or a bullet under ul. Each item starts on
 * its own line, and after the last item an extra newline is added.
 */
package co.ix.chelsea.screens.common.html.handler

import android.text.SpannableStringBuilder
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode

class ChelseaListItemHandler(private val numberMargin: Int,
                             private val dotMargin: Int) : TagNodeHandler() {

    override fun handleTagNode(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, spanStack: SpanStack) {
        // Without this, an item's text would run on from the previous item's line.
        if (builder.isNotEmpty() && builder[builder.length - 1] != '\n') {
            builder.append("\n")
        }

        // Parents other than ol or ul get no marker span.
        when (getParentName(node)) {
            "ol" -> spanStack.pushSpan(ChelseaListItemSpan(numberMargin, dotMargin, number = getMyIndex(node)), start, end)
            "ul" -> spanStack.pushSpan(ChelseaListItemSpan(numberMargin, dotMargin), start, end)
        }

        val myIndex = getMyIndex(node)
        val parentChildren = node.parent.children.filterIsInstance<TagNode>()

        // The index counts only li siblings but the size counts every element child, so the extra
        // newline is added only when the parent holds nothing but li. For example, the third of
        // three li gives 3 == 3.
        if (myIndex == parentChildren.size) {
            builder.append("\n")
        }
    }

    /**
     * Returns the 1-based position among li siblings. It returns -1 with no parent or when the
     * node is not among its parent's children.
     */
    private fun getMyIndex(node: TagNode): Int {
        if (node.parent == null) {
            return -1
        }

        val parent = node.parent
        var count = 1

        for (child in parent.children) {
            if (child == node) {
                return count
            }

            if (child is TagNode && "li" == child.name) {
                count++
            }
        }

        return -1
    }

    private fun getParentName(node: TagNode): String? = if (node.parent == null) {
        null
    } else {
        node.parent.name
    }
}
