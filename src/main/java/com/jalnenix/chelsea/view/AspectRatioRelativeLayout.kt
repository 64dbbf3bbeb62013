/*
 * Sets this RelativeLayout's height from its available width, two attribute fractions and a chosen
 * aspect ratio, and passes the incoming width spec through unchanged. Attributes are read in init,
 * and onMeasure then computes an EXACTLY height spec from them.
 */
package com.jalnenix.chelsea.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.jalnenix.chelsea.R

class AspectRatioRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Each ratio is height divided by width, so R16X9 gives 0.5625 and R9X12 about 1.333.
     */
    enum class Ratio constructor(val ratio: Float) {
        R16X9(9f / 16f),
        R9X12(12f / 9f),
        R4x3(3f / 4f),
        R3x4(4f / 3f),
        R1X1(1f)
    }

    private var selectedRatio: Ratio = Ratio.R9X12
    private var widthIndex = 0f
    private var childItemWidthIndex = 0f

    init {
        // An AttributeSet is required; creating the view without one throws here.
        if (attrs == null) throw NullPointerException()
        initRatioWithAttrs(context, attrs)
        initRatioWithAttrs(context, attrs)
    }

    private fun initRatioWithAttrs(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRelativeLayout, 0, 0)
        try {
            val selectedRatioIndex = array.getInteger(1, 1)
            this.widthIndex = array.getFraction(2, 1, 1, 1f)
            this.childItemWidthIndex = array.getFraction(0, 1, 1, 1f)
            // An index outside 0 to 4 throws. When attributes are absent, the index defaults to 1
            // (R9X12) and both fractions default to 1.
            selectedRatio = Ratio.values()[selectedRatioIndex]
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val firstSpecWidthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthSize = (firstSpecWidthSize * widthIndex).toInt()
        // Example: with width 1080, both fractions 1 and R16X9, the height is 1080 * 0.5625 =
        // 607.5, truncated to 607 px.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((childItemWidthIndex * selectedRatio.ratio * widthSize).toInt(), View.MeasureSpec.EXACTLY))
    }
}
