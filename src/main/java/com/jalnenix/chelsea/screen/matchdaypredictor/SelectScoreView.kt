/*
 * Compound view that inflates select_score_view into itself and forwards taps on its increase and
 * decrease images to two optional callbacks. The view stores no score value, so the caller has to
 * track the value and decide what each tap changes.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chelseafc.the5thstand.R

import kotlinx.android.extensions.LayoutContainer

class SelectScoreView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), LayoutContainer {

    /**
     * Because this view is passed as the root, the layout is attached to it and the call returns
     * this same view.
     */
    override val containerView: View = ViewGroup.inflate(context, R.layout.select_score_view, this)

    /**
     * Listeners are looked up at click time, so they can be set or replaced after construction;
     * while one is null, its tap does nothing.
     */
    var onIncreaseValueListener: (() -> Unit)? = null
    var onDecreaseValueListener: (() -> Unit)? = null

    fun setOnDecreaseValue(onDecreaseValueListener: () -> Unit) {
        this.onDecreaseValueListener = onDecreaseValueListener
    }

    fun setOnIncreaseValue(onIncreaseValueListener: () -> Unit) {
        this.onIncreaseValueListener = onIncreaseValueListener
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below containerView
     * or the lookups would hit an uninflated view.
     */
    init {
        containerView.apply {
            findViewById<ImageView>(R.id.increase_score).setOnClickListener {
                onIncreaseValueListener?.invoke()
            }
            findViewById<ImageView>(R.id.decrease_score).setOnClickListener {
                onDecreaseValueListener?.invoke()
            }
        }
    }
}
