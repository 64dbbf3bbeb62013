/*
 * Shows an image through Fresco and, while an image that is not yet in the disk cache loads, swaps
 * the placeholder for a loading drawable and a circular progress drawable. init reads the XML
 * styling once at construction. loadImage then decides for each URL whether to enter loading mode,
 * and resetHierarchy leaves it, restoring the placeholder read from XML. inLoadingMode is the
 * shared flag that makes each switch happen only on a change of mode. The plain drawable, bitmap
 * and resource setters only log an error; resources go through setImageFromResource as URIs.
 */
package com.jalnenix.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.chelseafc.the5thstand.R;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import timber.log.Timber;

public class FrescoLoadingImageView extends SimpleDraweeView implements LoadingImageView {

	public boolean isShowingLoadingProgress;
	public boolean isAutoPlayAnimations;
	/**
	 * True from a load that installed the loading placeholder and progress bar until the next
	 * resetHierarchy; both methods check it, so the hierarchy is rebuilt only when the mode
	 * actually changes.
	 */
	public boolean inLoadingMode;
	/**
	 * Progress bar styling read in init and handed to each new LoadingProgressDrawable;
	 * progressbarSize caps the ring's radius in pixels.
	 */
	public int progressbarSize;
	public int progressbarWidth;
	public int progressbarColor;
	public int progressbarBgColor;
	public ControllerListener<ImageInfo> controllerListener;
	/**
	 * Placeholder used in loading mode; stays null when no loadingDrawable attribute is set.
	 */
	public Drawable loadingDrawable;
	/**
	 * Comes from Fresco's placeholderImage attribute or from setPlaceholderDrawable, and is put
	 * back by resetHierarchy once loading mode ends.
	 */
	public Drawable placeholderDrawable;
	public ScalingUtils.ScaleType placeholderScaleType;
	public Postprocessor postprocessor;

	public FrescoLoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, R.attr.loadingImageViewTheme);
	}

	public FrescoLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	/**
	 * With null attrs nothing is read and every field keeps its Java default, so progress display
	 * stays off and the progress bar sizes stay zero.
	 */
	public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
		if (attrs != null) {
			TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FrescoLoadingImageView,
			                                                        defStyleAttr, R.style.BaseFrescoLoadingImageViewStyle);
			// The same attrs are read a second time against the Fresco hierarchy styleable, with
			// no theme defaults, to pick up the placeholder settings the base view also uses.
			TypedArray genericDraweeViewStyledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);
			try {
				// A placeholderSrc resource is shown at once as the view's image through a
				// resource URI; -1 marks the attribute unset.
				int lowResId = styledAttrs.getResourceId(R.styleable.FrescoLoadingImageView_placeholderSrc, -1);
				if (lowResId > 0) setImageFromResource(lowResId);

				isShowingLoadingProgress = styledAttrs.getBoolean(R.styleable.FrescoLoadingImageView_showLoadingProgress, true);
				isAutoPlayAnimations = styledAttrs.getBoolean(R.styleable.FrescoLoadingImageView_auto_play_animations, false);

				int loadingDrawableId = styledAttrs.getResourceId(R.styleable.FrescoLoadingImageView_loadingDrawable, -1);
				if (loadingDrawableId != -1) {
					loadingDrawable = ContextCompat.getDrawable(getContext(), loadingDrawableId);
				}

				progressbarSize = styledAttrs.getDimensionPixelSize(R.styleable.FrescoLoadingImageView_progressbarSize,
				                                                    getResources().getDimensionPixelSize(R.dimen.loading_placeholder_size_default));
				progressbarWidth = styledAttrs.getDimensionPixelSize(R.styleable.FrescoLoadingImageView_progressbarWidth,
				                                                     getResources().getDimensionPixelSize(R.dimen.loading_progressbar_width_default));

				progressbarColor = styledAttrs.getColor(R.styleable.FrescoLoadingImageView_progressbarColor, ContextCompat.getColor(context, R.color.loading_progressbar_progress_default));
				progressbarBgColor = styledAttrs.getColor(R.styleable.FrescoLoadingImageView_progressbarBgColor, ContextCompat.getColor(context, R.color.loading_progressbar_bg_default));

				// read placeholder drawable specified by developer for future usage
				int placeholderResId = genericDraweeViewStyledAttrs.getResourceId(
						R.styleable.GenericDraweeHierarchy_placeholderImage, -1
				);
				if (placeholderResId != -1) {
					placeholderDrawable = ContextCompat.getDrawable(getContext(), placeholderResId);
				}

				// read placeholder scale type specified by developer for future usage
				placeholderScaleType = getScaleTypeFromXml(
						genericDraweeViewStyledAttrs, R.styleable.GenericDraweeHierarchy_placeholderImageScaleType
				);
			} finally {
				// Both arrays are recycled even when a lookup throws, as TypedArray requires.
				styledAttrs.recycle();
				genericDraweeViewStyledAttrs.recycle();
			}
		}
	}

	/**
	 * Maps the integer XML enum of a scale-type attribute to Fresco's ScaleType; 6 gives
	 * CENTER_CROP, while an unset attribute (-2), 5 or any unlisted value falls back to
	 * CENTER_INSIDE.
	 */
	public static ScalingUtils.ScaleType getScaleTypeFromXml(TypedArray gdhAttrs, int attrId) {
		// -2 marks an unset attribute
		int scaleTypeInt = gdhAttrs.getInt(attrId, -2);
		switch (scaleTypeInt) {
			case 0:
				return ScalingUtils.ScaleType.FIT_XY;
			case 1:
				return ScalingUtils.ScaleType.FIT_START;
			case 2:
				return ScalingUtils.ScaleType.FIT_CENTER;
			case 3:
				return ScalingUtils.ScaleType.FIT_END;
			case 4:
				return ScalingUtils.ScaleType.CENTER;
			case 6:
				return ScalingUtils.ScaleType.CENTER_CROP;
			case 7:
				return ScalingUtils.ScaleType.FOCUS_CROP;
			default:
				return ScalingUtils.ScaleType.CENTER_INSIDE;
		}
	}

	@Override
	public void loadImage(String imageUrl) {
		// if given image url is empty
		if (TextUtils.isEmpty(imageUrl)) {
			// reset hierarchy to restore previously given placeholder
			resetHierarchy();
			// set simple uri to subview to draw device-default placeholder
			setImageURI(Uri.EMPTY);
			return;
		}

		// Surrounding spaces are dropped and normalizeScheme lowercases the scheme, so an
		// upper-case HTTP scheme becomes http before the cache key is built from this URI.
		Uri uri = Uri.parse(imageUrl.trim()).normalizeScheme();
		// A view hidden earlier is made visible again for every non-empty URL.
		setVisibility(VISIBLE);

		if (isShowingLoadingProgress) {
			// an image already in the disk cache needs no loading progress
			boolean isCached;
			if (uri == null) {
				isCached = false;
			} else {
				// The lookup request carries only the URI, not the postprocessor, and only the
				// main disk file cache is consulted.
				ImageRequest cacheRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
				CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(cacheRequest, null);
				isCached = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
			}
			if (isCached) {
				// A cached image skips the progress UI: loading mode is left so the restored
				// placeholder shows and the image appears with no fade.
				resetHierarchy();
			} else {
				if (!inLoadingMode) {
					inLoadingMode = true;
					GenericDraweeHierarchy hierarchy = getHierarchy();
					// The downloaded image fades in over 200 ms.
					hierarchy.setFadeDuration(200);
					hierarchy.setPlaceholderImage(loadingDrawable);
					LoadingProgressDrawable loadingProgressDrawable = new LoadingProgressDrawable(
							progressbarSize, progressbarWidth, progressbarColor, progressbarBgColor);
					// Fresco sets this drawable's level from download progress, and
					// LoadingProgressDrawable turns that level into the arc's sweep angle.
					hierarchy.setProgressBarImage(loadingProgressDrawable, ScalingUtils.ScaleType.CENTER);
					setHierarchy(hierarchy);
				}
			}
		}

		ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
		// A null postprocessor leaves the image unprocessed.
		imageRequestBuilder.setPostprocessor(postprocessor);

		ImageRequest imageRequest = imageRequestBuilder.build();
		// Passing the current controller lets Fresco reuse it rather than allocate a fresh one.
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
		                                                .setImageRequest(imageRequest)
		                                                .setAutoPlayAnimations(isAutoPlayAnimations)
		                                                .setOldController(getController());

		PipelineDraweeController controller = (PipelineDraweeController) builder.build();
		// The listener is attached to each newly built controller, so it receives events for this
		// load.
		if (controllerListener != null) {
			controller.addControllerListener(controllerListener);
		}
		setController(controller);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fit the drawable bounds inside the padding on API levels below 22
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
			getDrawable().setBounds(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
			                        getHeight() - getPaddingTop() - getPaddingBottom());
		}
	}

	/**
	 * Does nothing unless loadImage entered loading mode. Without a stored placeholder the loading
	 * drawable stays as the placeholder, and a fade of 0 makes later images appear at once.
	 */
	public final void resetHierarchy() {
		if (inLoadingMode) {
			inLoadingMode = false;
			GenericDraweeHierarchy hierarchy = getHierarchy();
			if (placeholderDrawable != null) {
				hierarchy.setPlaceholderImage(placeholderDrawable, placeholderScaleType);
			}
			hierarchy.setFadeDuration(0);
			setHierarchy(hierarchy);
		}
	}

	/**
	 * Applied to the next loadImage call, not to a load already in progress.
	 */
	public void setControllerListener(ControllerListener<ImageInfo> controllerListener) {
		this.controllerListener = controllerListener;
	}

	/**
	 * Like the listener, it is read only when the next request is built.
	 */
	public void setPostprocessor(Postprocessor postprocessor) {
		this.postprocessor = postprocessor;
	}

	public void setShowLoadingProgress(boolean value) {
		isShowingLoadingProgress = value;
	}

	/**
	 * These three setters refuse direct assignment: each call only logs an error with a stack
	 * trace and leaves the shown image unchanged.
	 */
	@Deprecated
	@Override
	public void setImageDrawable(Drawable drawable) {
		Timber.e(new IllegalStateException(), "Shouldn't use method \"setImageDrawable\"");
	}

	@Deprecated
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		Timber.e(new IllegalStateException(), "Shouldn't use method \"setImageBitmap\"");
	}

	@Deprecated
	@Override
	public void setImageResource(int resId) {
		Timber.e(new IllegalStateException(), "Shouldn't use method \"setImageResource\"");
	}

	public void setImageFromResource(int resId) {
		// Loads a drawable resource through Fresco by encoding its id as the path of a res-scheme
		// URI.
		Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resId)).build();
		setImageURI(uri);
	}

	/**
	 * Stores the drawable for resetHierarchy and sets it on the current hierarchy with the scale
	 * type read from XML; null only clears the stored value and leaves the shown placeholder as it
	 * is.
	 */
	public void setPlaceholderDrawable(Drawable placeholderDrawable) {
		this.placeholderDrawable = placeholderDrawable;
		GenericDraweeHierarchy hierarchy = getHierarchy();
		if (placeholderDrawable != null) {
			ScalingUtils.ScaleType scaleType = this.placeholderScaleType;
			hierarchy.setPlaceholderImage(placeholderDrawable, scaleType);
		}
	}

	public void setPlaceholderDrawable(int drawableId) {
		Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
		setPlaceholderDrawable(drawable);
	}

}
