/*
 * Builds a video backdrop from a live blurred copy of the video under a gradient foreground. A
 * second gradient covers the right half and is shown or hidden by setShowSidebarGradient.
 */
package com.cyvafen

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

class DynamicVideoBackdropView(ctx: Context): VideoBackdropView(ctx) {
    private val dockedGradient = ImageView(context);

    init {
        setForeground(ResourcesCompat.getDrawable(resources, R.drawable.video_gradient, null));
        addView(BlurredVideoView(context));

        dockedGradient.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.video_gradient_docked, null)
        );
        dockedGradient.visibility = INVISIBLE;

        // The width comes from the screen rather than the view, so on a 1080 px wide display the
        // gradient is 540 px wide and pinned to the right edge.
        val gradientWidth: Int = resources.displayMetrics.widthPixels / 2;
        addView(dockedGradient, FrameLayout.LayoutParams(gradientWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    override fun setShowSidebarGradient(show: Boolean) {
        dockedGradient.visibility = if (show) VISIBLE else INVISIBLE;
    }
}
