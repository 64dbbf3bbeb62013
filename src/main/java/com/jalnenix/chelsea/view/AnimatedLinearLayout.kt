/*
 * Adds and removes children of a LinearLayout with 500 ms vertical slides, driven by each view's
 * ViewPropertyAnimator. Adding snaps the new view and the children ahead of it to an offset, then
 * animates them back to rest. Removal slides those views by the removed view's height and detaches
 * the view when its own animation ends.
 */
package com.jalnenix.chelsea.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class AnimatedLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun addViewWithAnimation(view: View, position: Int) {
        if (view.parent == this) {
            return
        }
        // Uses the measured height once laid out, else a positive fixed layout height. Wrap and
        // match sizes are negative constants, so they and missing params yield 0, which means no
        // visible slide.
        val startTranslation = if (view.height > 0) {
            view.height.toFloat()
        } else {
            view.layoutParams?.height?.takeIf { it > 0 }?.run { toFloat() } ?: 0f
        }
        addView(view, position) // This forces re-layout
        // Only children at indices before the new view are offset, because the loop stops when it
        // reaches that view.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == null || child == view) {
                break
            }
            child.translationY = startTranslation
            child.animate().setDuration(500).translationY(0f).start()
        }
        view.translationY = startTranslation
        // Clearing the listener drops any listener a pending removeViewWithAnimation left on this
        // animator, which would otherwise remove the view when this slide ends.
        view.animate().setDuration(500).translationY(0f).setListener(null).start()
    }

    fun removeViewWithAnimation(view: View) {
        if (view.parent != this) {
            return
        }
        val startTranslation = view.height.toFloat()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == null || child == view) {
                break
            }
            child.animate()
                    .setDuration(500)
                    .translationY(startTranslation)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Returns the child to rest after its slide finishes.
                            child.translationY = 0f
                        }
                    })
                    .start()
        }
        view.animate()
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        removeView(view)
                    }
                })
                .translationY(startTranslation).setDuration(500).start()
    }
}
