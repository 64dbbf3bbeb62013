/*
 * A leading-margin span for one list item. It draws the item's number and a dot, or a bullet, at
 * the start of the item's first line. It reserves one indent for numbered or bulleted first lines
 * and another for the lines that follow.
 */
package co.ix.chelsea.screens.common.html.handler

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class ChelseaListItemSpan(private val numberMargin: Int,
                          private val dotMargin: Int,
                          private val number: Int = -1,
                          private val restMargin: Int = 0) : LeadingMarginSpan {

    override fun drawLeadingMargin(canvas: Canvas?,
                                   paint: Paint?,
                                   x: Int,
                                   dir: Int,
                                   top: Int,
                                   baseline: Int,
                                   bottom: Int,
                                   text: CharSequence?,
                                   start: Int,
                                   end: Int,
                                   first: Boolean,
                                   layout: Layout?) {
        val spanned = text as Spanned
        // Only the line where the span starts gets a marker, so wrapped lines stay blank.
        val isFirstLine = spanned.getSpanStart(this) == start
        if (!isFirstLine) {
            return
        }

        // The previous paint style is saved here and restored below, so text drawn later with the
        // same paint is unaffected.
        val style = paint!!.style
        paint.style = Paint.Style.FILL

        // With left-to-right text dir is 1, so the marker is drawn one pixel in from x.
        val xPos = (x+dir)

        when {
            number != -1 -> canvas!!.drawText("${number}.", xPos.toFloat(), baseline.toFloat(), paint)
            else -> canvas!!.drawText("•", xPos.toFloat(), baseline.toFloat(), paint)
        }

        paint.style = style;
    }

    /**
     * First lines get numberMargin when numbered and dotMargin for bullets. Later lines get
     * restMargin, which defaults to 0.
     */
    override fun getLeadingMargin(first: Boolean): Int = when {
        !first -> restMargin
        number == -1 -> dotMargin
        else -> numberMargin
    }
}
