/*
 * Mirrors the video player's TextureView into this image view as a blurred, downscaled backdrop. A
 * worker loop started by run grabs a frame every 30 ms and posts it to the UI thread. On Android S
 * and later, the view's own RenderEffect blurs the frame; earlier versions blur each frame with
 * RenderScript in blurBitmap. The volatile running flag is shared between the UI thread and the
 * worker: run sets it, onDetachedFromWindow clears it, and the loop ends at its next check.
 */
package com.cyvafen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.TextureView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import java.util.concurrent.Executors

class BlurredVideoView(ctx: Context): AppCompatImageView(ctx) {
    @Volatile
    private var running: Boolean = false;
    /**
     * Frames are grabbed at a tenth of the TextureView's size, so 1920x1080 becomes 192x108, and
     * FIT_XY stretches them back over the view.
     */
    private val bitmapDownScaleFactor = 10;

    init {
        scaleType = ImageView.ScaleType.FIT_XY;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // This blur applies to everything the view draws, so on S and later the frames are set
            // unblurred.
            this.setRenderEffect(RenderEffect.createBlurEffect(250f, 250f, Shader.TileMode.CLAMP));
        }

        this.run();
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the loop again after a detach stopped it; does nothing while it still runs.
        this.run();
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false;
    }

    @Synchronized
    fun run() {
        // Both init and onAttachedToWindow call run, and this synchronized check keeps a second
        // loop from starting while one is active.
        if (running) return;
        running = true;

        val executor = Executors.newSingleThreadExecutor();
        executor.execute {
            while (running) {
                val view = VideoBackdropViewManager.playerView?.exoPlayerView?.videoSurfaceView as? TextureView;
                val videoBitmap = view?.getBitmap(view.width / bitmapDownScaleFactor, view.height / bitmapDownScaleFactor);

                if (videoBitmap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // setImageBitmap must run on the UI thread, so each frame is handed over
                        // with post.
                        this.post { this.setImageBitmap(videoBitmap) };
                    } else {
                        val blurred = blurBitmap(videoBitmap);
                        this.post { this.setImageBitmap(blurred) };
                    }
                }

                Thread.sleep(30);
            }
        }
        // shutdown only stops new tasks from being accepted; the loop runs until running is false,
        // and then the thread ends.
        executor.shutdown();
    }

    // Pre Android S bitmap blurring approach
    @Suppress("deprecation")
    private fun blurBitmap(srcBitmap: Bitmap): Bitmap {
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        val radius = 25;
        val result = Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)

        val renderScript = RenderScript.create(context)
        val input = Allocation.createFromBitmap(renderScript, srcBitmap)
        val output = Allocation.createFromBitmap(renderScript, result)
        val intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        intrinsicBlur.setInput(input)

        // Set the blur radius
        intrinsicBlur.setRadius(radius.toFloat())

        // Start the ScriptIntrinsicBlur
        intrinsicBlur.forEach(output)

        output.copyTo(result)
        renderScript.destroy()

        return result
    }
}
