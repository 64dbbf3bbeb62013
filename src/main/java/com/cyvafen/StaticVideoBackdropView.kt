/*
 * Shows a fixed image as the video backdrop, stretched to fill the view. setShowSidebarGradient
 * swaps in a docked version of the image rather than overlaying a separate gradient.
 */
package com.cyvafen

import android.content.Context
import android.widget.ImageView

class StaticVideoBackdropView(ctx: Context): VideoBackdropView(ctx) {
    private val imageView = ImageView(context);

    init {
        imageView.setImageResource(R.drawable.static_video_backdrop);

        imageView.scaleType =  ImageView.ScaleType.FIT_XY;
        addView(imageView);
    }

    override fun setShowSidebarGradient(show: Boolean) {
        val id = if (show) R.drawable.static_video_backdrop_docked else R.drawable.static_video_backdrop;
        imageView.setImageResource(id);
    }
}
