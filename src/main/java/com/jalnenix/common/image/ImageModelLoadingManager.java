/*
 * Turns an image model into a URL through an ImageUrlBuilder and passes it to the view's
 * loadImage, supplying the view size when the builder needs it. When the size is not yet known it
 * defers the load to the view's next layout. It keeps at most one pending listener, so a newer
 * load call cancels an older deferred one.
 */
package com.jalnenix.common.image;

import android.view.View;

public class ImageModelLoadingManager<T extends View & LoadingImageView> {

	public static ImageUrlBuilder defaultImageUrlBuilder;
	/**
	 * Copied from the static default when the manager is constructed; later changes to the default
	 * do not reach existing managers.
	 */
	public ImageUrlBuilder imageUrlBuilder = defaultImageUrlBuilder;
	public final T loadingImageView;
	public Object builderConfig;
	private View.OnLayoutChangeListener pendingLayoutListener;

	public ImageModelLoadingManager(T loadingImageView) {
		this.loadingImageView = loadingImageView;
	}

	public void load(final Object imageModel) {
		if (pendingLayoutListener != null) {
			loadingImageView.removeOnLayoutChangeListener(pendingLayoutListener);
			pendingLayoutListener = null;
		}
		if (imageModel == null) {
			loadingImageView.loadImage(null);
			return;
		}

		// Captured so that a deferred load uses the builder that was current when load was called.
		final ImageUrlBuilder builderToUse = imageUrlBuilder;

		if (builderToUse == null) throw new IllegalStateException("You have to set ImageUrlBuilder to load image");

		final Object finalImageModel;
		if (builderConfig != null && builderToUse instanceof ConfigurableImageUrlBuilder) {
			finalImageModel = new ConfigurableImageUrlBuilder.ImageModelWithConfig(imageModel, builderConfig);
		} else {
			finalImageModel = imageModel;
		}
		if (builderToUse.isSizeNecessary(finalImageModel)) {
			// The measured size comes first, then explicit positive layout sizes; MATCH_PARENT and
			// WRAP_CONTENT are negative, so they fall through to waiting for layout.
			if (loadingImageView.getWidth() != 0 && loadingImageView.getHeight() != 0) {
				loadingImageView.loadImage(imageUrlBuilder.buildUrl(finalImageModel, loadingImageView.getWidth(), loadingImageView.getHeight()));
			} else if (loadingImageView.getLayoutParams() != null
			           && loadingImageView.getLayoutParams().width > 0
			           && loadingImageView.getLayoutParams().height > 0) {
				loadingImageView.loadImage(imageUrlBuilder.buildUrl(finalImageModel, loadingImageView.getLayoutParams().width, loadingImageView.getLayoutParams().height));
			} else {
				// wait for the first layout to know the size
				pendingLayoutListener = new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					                           int oldRight, int oldBottom) {
						loadingImageView.removeOnLayoutChangeListener(this);
						pendingLayoutListener = null;
						loadingImageView.loadImage(builderToUse.buildUrl(finalImageModel, loadingImageView.getWidth(), loadingImageView.getHeight()));
					}
				};
				loadingImageView.addOnLayoutChangeListener(pendingLayoutListener);
			}
		} else {
			// Builders that need no size get -1 for both dimensions.
			loadingImageView.loadImage(imageUrlBuilder.buildUrl(finalImageModel, -1, -1));
		}
	}

}
