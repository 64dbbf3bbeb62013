/*
 * Handles touches on clickable spans in a TextView. The touch point is moved into text coordinates
 * by removing the total padding and adding the scroll offset. It is then mapped to a line and a
 * character offset. Down selects the span there, up fires its click, and a touch on no span clears
 * the selection. As a singleton it can serve many TextViews.
 */
package co.ix.chelsea.screens.common.view

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

object SocialLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(textView: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                val tv = textView
                if (tv.text !is Spannable) return false
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= tv.totalPaddingLeft
                y -= tv.totalPaddingTop
                x += tv.scrollX
                y += tv.scrollY
                val layout = tv.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val text1 = tv.text as Spannable
                val link = text1.getSpans(
                    off, off,
                    ClickableSpan::class.java
                )
                if (link.isNotEmpty()) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        link[0].onClick(tv)
                    } else if (event.action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(
                            text1, text1.getSpanStart(link[0]),
                            text1.getSpanEnd(link[0])
                        );
                    }
                    // Only touches on a link are consumed; anything else returns false so the view
                    // can handle it.
                    return true
                } else {
                    Selection.removeSelection(text1);
                }
            }
        }
        return false
    }
}
