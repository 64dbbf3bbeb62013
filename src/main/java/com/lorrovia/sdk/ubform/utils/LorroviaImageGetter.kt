/*
 * Supplies images for Html rendering by returning an empty placeholder drawable at once and
 * fetching the real image through a Volley queue. On success, the placeholder and the decoded
 * bitmap go to the callback, which must fill the placeholder's drawable. Until then the
 * placeholder draws nothing.
 */
package com.lorrovia.sdk.ubform.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Log
import android.widget.ImageView

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest

/**
 * Allow HTML image handling.
 * Takes an image "load" callback parameter, which gets called whenever an image is loaded successfully
 *
 */
data class LorroviaImageGetter(val requestQueue: RequestQueue?, val onImageLoadedCallback: (BitmapDrawablePlaceHolder, Bitmap) -> Unit) :
        Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {

        // The placeholder is returned even when no request is made, so a null source or queue
        // leaves the image empty for good.
        val drawable = BitmapDrawablePlaceHolder()

        if (source == null || requestQueue == null) {
            return drawable
        }

        // Failures are only logged, so the callback never runs and the placeholder stays empty.
        val request = ImageRequest(source,
                Response.Listener { bitmap -> onImageLoadedCallback(drawable, bitmap) }, // image loaded listener
                0, // max width 0 for no limit
                0, // max height
                ImageView.ScaleType.CENTER_CROP, // image scale type
                Bitmap.Config.ARGB_8888, // decode configuration
                Response.ErrorListener { error -> Log.e("LorroviaImageGetter", "error loading image " + error.localizedMessage) })

        requestQueue.add(request)
        return drawable
    }

    /**
     * Forwards drawing, alpha and colour filter to the inner drawable, and does nothing while that
     * drawable is null.
     */
    class BitmapDrawablePlaceHolder : Drawable() {

        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            drawable?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            drawable?.colorFilter = colorFilter
        }

        /**
         * Reports opaque whatever the inner drawable holds.
         */
        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.OPAQUE
    }
}
