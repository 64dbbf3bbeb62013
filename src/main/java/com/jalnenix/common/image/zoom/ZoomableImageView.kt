package com.jalnenix.common.image.zoom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chelseafc.the5thstand.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jalnenix.common.image.ConfigurableImageUrlBuilder
import com.jalnenix.common.image.ImageModelLoadingManager
import com.jalnenix.common.image.LoadingImageView
import com.jalnenix.common.image.LoadingProgressDrawable
import com.jalnenix.common.image.R.styleable

import java.io.File

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

/**
 * Extended FrameLayout with SubsamplingScaleImageView inside
 * that allows fire image loading with forced subsampling
 *
 * Warning: Use my own ImageModelLoadingManager
 * to support building of thumbnail/original urls for model with ConfigurableImageUrlBuilder.
 */

open class ZoomableImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ImageLoaderWithCallback.Callback, LoadingImageView {

  val imageModelLoadingManager = ImageModelLoadingManager<ZoomableImageView>(this)
  private val imageLoader: FrescoImageLoader
    get() = FrescoImageLoader.instance
  var initScaleType = 0
    set(scaleType) {
      field = scaleType
      imageView.setMinimumScaleType(when (scaleType) {
        2 -> SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP
        3 -> SubsamplingScaleImageView.SCALE_TYPE_CUSTOM
        else -> SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE
      })
    }

  /** Indicates if image is loading and loading progress bar is showing.  */
  var isShowingLoadingProgress = true


  /**
   * Sets different phase progress drawables,
   * where level 0 corresponds to progress start
   * and level 10000 corresponds to progress completion.
   */
  var progressDrawable: Drawable? = null
    set(progressDrawable) {
      // The level is read before the field changes. A new drawable replaces the foreground only
      // when a foreground is already set, and it continues from the same level.
      val currentLevel = foreground?.level
      field = progressDrawable
      if (currentLevel != null) {
        progressDrawable?.level = currentLevel
        if (isShowingLoadingProgress) foreground = progressDrawable
      }
    }

  /** Loading and pre-processing placeholder size.  */
  private var progressbarSize: Int = 0

  /** Progressbar thickness.  */
  private var progressbarWidth: Int = 0

  /** Progressbar color.  */
  private var progressbarColor: Int = 0

  /** Progressbar background color.  */
  private var progressbarBgColor: Int = 0

  /**
   * Resource id of placeholder for failure image loading.
   */
  var failureImageId: Int? = null

  /**
   * Zoomable image view.
   */
  private val imageView: SubsamplingScaleImageView

  /**
   * Placeholder shown on loading failure.
   */
  private var failImageView: ImageView? = null

  /**
   * Returns the minimum allowed scale.
   *
   * @return the minimum scale as a source/view pixels ratio.
   */
  val minScale: Float
    get() = imageView.minScale

  /**
   * Get the maximum scale allowed. A value of 1 means 1:1 the pixels of the
   * source image are displayed as 1dp on screen. A value of 2 means 1:2 i.e.
   * one image pixel is displayed at 2dp on screen etc.
   *
   * @return the maximum scale as a ratio of source pixels to screen pixels.
   */
  val maxScale: Float
    get() = imageView.maxScale

  /**
   * Returns the scale currently set.
   *
   * @return the currently configured scale.
   */
  val scale: Float
    get() = imageView.scale

  init {
    val imageUrlBuilder = imageModelLoadingManager.imageUrlBuilder
    if (imageUrlBuilder is ConfigurableImageUrlBuilder) {
      imageModelLoadingManager.builderConfig = imageUrlBuilder.createConfig(context, attrs, 0)
    }
    // imageView must exist before the initScaleType setter runs on it during attribute parsing.
    imageView = SubsamplingScaleImageView(context, attrs).also { addView(it) }
    progressbarSize = context.resources.getDimensionPixelSize(R.dimen.loading_placeholder_size_default)
    progressbarWidth = context.resources.getDimensionPixelSize(R.dimen.loading_progressbar_width_default)
    progressbarColor = ContextCompat.getColor(context, R.color.loading_progressbar_progress_default)
    progressbarBgColor = ContextCompat.getColor(context, R.color.loading_progressbar_bg_default)
    if (attrs != null) {
      val a = context.theme.obtainStyledAttributes(attrs, styleable.ZoomableImageView, 0, 0)
      // The default of 1 maps to centre-inside. Without attrs, initScaleType stays 0 and its
      // setter never runs.
      initScaleType = a.getInteger(styleable.ZoomableImageView_initScaleType, 1)
      progressbarSize = a.getDimensionPixelSize(styleable.ZoomableImageView_progressbarSize, progressbarSize)
      progressbarWidth = a.getDimensionPixelSize(styleable.ZoomableImageView_progressbarWidth, progressbarWidth)
      progressbarColor = a.getColor(styleable.ZoomableImageView_progressbarColor, progressbarColor)
      progressbarBgColor = a.getColor(styleable.ZoomableImageView_progressbarBgColor, progressbarBgColor)
      isShowingLoadingProgress = a.getBoolean(styleable.ZoomableImageView_isShowingLoadingProgress, true)
      // A resource id of 0 means the attribute is absent, and it is stored as null so no failure
      // placeholder is shown.
      val resourceId = a.getResourceId(styleable.ZoomableImageView_failureImage, 0)
      failureImageId = if (resourceId != 0) resourceId else null
      progressDrawable = a.getDrawable(styleable.ZoomableImageView_progressDrawable)
              ?: LoadingProgressDrawable(progressbarSize, progressbarWidth, progressbarColor, progressbarBgColor)
      a.recycle()
    } else {
      progressDrawable = LoadingProgressDrawable(progressbarSize, progressbarWidth, progressbarColor, progressbarBgColor)
    }
    imageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
      override fun onReady() {
        val sWidth = imageView.sWidth
        val sHeight = imageView.sHeight
        val id = imageView.width
        val w = imageView.height
        val noSizeInfo = sWidth == 0 || sHeight == 0 || id == 0 || w == 0
        // Double-tap scale fills the view along the source's longer side. For example, a 1000x500
        // source in an 800 px tall view gives 800 / 500 = 1.6. With any size still zero it falls
        // back to 0.5.
        var dz = if (noSizeInfo) 0.5f else (if (sWidth > sHeight) w / sHeight.toFloat() else id / sWidth.toFloat())
        // Sources more than twice as tall as wide are animated to that scale, centred at the top
        // edge. The scale used is the one before the 0.2 bump below.
        if (!noSizeInfo && sHeight.toFloat() / sWidth > 2) {
          imageView.animateScaleAndCenter(dz, PointF((sWidth / 2).toFloat(), 0f))
                  ?.withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD)?.start()
        }

        // A value within 0.2 of 0.1 (that is, between -0.1 and 0.3) is raised by 0.2, so 0.25
        // becomes 0.45. The 0.5 fallback is left unchanged.
        if (Math.abs(dz.toDouble() - 0.1) < 0.2f) {
          dz += 0.2F
        }

        // The custom type uses the larger fill factor so the image covers the view. For example, a
        // 540x960 source in a 1080x1920 view gives factors 2 and 2. The minimum scale becomes 1
        // and the maximum becomes at least 2.4.
        if (initScaleType == 3) {
          val widthFactor = id.toFloat() / sWidth.toFloat()
          val heightFactor = w.toFloat() / sHeight.toFloat()
          val mxDrawDimensionsFactor = max(widthFactor, heightFactor)
          if (mxDrawDimensionsFactor > 1) {
            imageView.minScale = 1f
            // Setting up a little bit bigger maxScale for some place in zoom
            val maxScale = max(imageView.maxScale, 1.2f * mxDrawDimensionsFactor)
            imageView.maxScale = maxScale
          } else {
            // The source is at least as large as the view on one side, so the minimum scale is
            // allowed to shrink to full fit.
            val minScaleFactor = min(widthFactor, heightFactor)
            imageView.minScale = minScaleFactor
          }
          imageView.setScaleAndCenter(mxDrawDimensionsFactor, PointF((sWidth / 2).toFloat(), (sHeight / 2).toFloat()))
        }
        imageView.setDoubleTapZoomScale(dz)
      }
    })
    imageView.setMinimumTileDpi(160)
  }

  /**
   * Sets image resource to display.
   */
  fun setImageResource(resId: Int) {
    failImageView?.visibility = View.GONE
    imageView.setImage(ImageSource.resource(resId))
  }

  /**
   * Sets image bitmap to display.
   */
  fun setImageBitmap(bitmap: Bitmap) {
    failImageView?.visibility = View.GONE
    imageView.setImage(ImageSource.bitmap(bitmap))
  }

  /**
   * Load image from url to view.
   * The image is taken from the image pipeline disk cache, or fetched into it first.
   * A null url recycles the displayed image.
   *
   * @param imageUrl Image url.
   */
  override fun loadImage(imageUrl: String?) {
    failImageView?.visibility = View.GONE
    if (imageUrl != null) {
      val originalLoadUri = Uri.parse(imageUrl)
      Timber.i("showImage %s", originalLoadUri)
      imageLoader.loadImageToCache(originalLoadUri, this)
    } else {
      // A null url clears the shown image instead of loading.
      imageView.recycle()
    }
  }

  override fun onStart() {
    val progressDrawable = progressDrawable
    if (progressDrawable != null) {
      foregroundGravity = Gravity.CENTER
      progressDrawable.level = 0
      if (isShowingLoadingProgress) {
        foreground = progressDrawable
      }
    }
  }

  override fun onProgress(progress: Float) {
    // Progress from 0 to 1 maps onto drawable levels 0 to 10000, so 0.42 becomes 4200.
    progressDrawable?.level = (progress * 10000).toInt()
  }

  override fun onLoadedTo(image: File) {
    Timber.i("onLoadedTo %s", image)
    imageView.setImage(ImageSource.uri(Uri.fromFile(image)))
  }

  override fun onFail(error: Throwable) {
    imageView.recycle()
    failureImageId?.let { failImageResId ->
      if (failImageView == null) {
        // The placeholder is created once on the first failure and reused afterwards. It is added
        // after imageView, so it is drawn above it.
        ImageView(context).apply {
          scaleType = ImageView.ScaleType.CENTER_INSIDE
          setImageResource(failImageResId)
          addView(this)
          failImageView = this
        }
      }
      failImageView?.visibility = View.VISIBLE
    }
  }

  override fun onFinish() {
    progressDrawable?.apply {
      // Inside apply, foreground refers to this layout, because the drawable itself has none. The
      // progress drawable is removed after being set to complete.
      level = 10000
      foreground = null
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // The scale is reset only on a real, non-empty size change once an image is loaded.
    if (changed && bottom > 0 && right > 0 && imageView.isImageLoaded) {
      imageView.resetScaleAndCenter()
    }
  }

  /**
   * Set click listener to underlying [SubsamplingScaleImageView].
   * @param listener Click listener (same as [View.OnClickListener])
   */
  override fun setOnClickListener(listener: View.OnClickListener?) {
    // Listeners are set on the inner view, never on this layout.
    imageView.setOnClickListener(listener)
  }

  override fun setOnLongClickListener(listener: View.OnLongClickListener?) {
    imageView.setOnLongClickListener(listener)
  }

  override fun setOnTouchListener(onTouchListener: View.OnTouchListener?) {
    imageView.setOnTouchListener(onTouchListener)
  }

  /**
   * Set callback fired when image state is changed (zoom, rotation)
   * @param listener [SubsamplingScaleImageView.OnStateChangedListener]
   */
  fun setOnStateChangedListener(listener: SubsamplingScaleImageView.OnStateChangedListener) {
    imageView.setOnStateChangedListener(listener)
  }
}
