/*
 * Pairs the Fresco view with an ImageModelLoadingManager so callers can load model objects instead
 * of URLs, deriving the builder config from the view's XML once at construction.
 */
package com.jalnenix.common.image;

import android.content.Context;
import android.util.AttributeSet;

import com.chelseafc.the5thstand.R;

public class FrescoModelLoadingImageView extends FrescoLoadingImageView {

	public final ImageModelLoadingManager imageModelLoadingManager = new ImageModelLoadingManager(this);

	public FrescoModelLoadingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.loadingImageViewTheme);
	}

	public FrescoModelLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// create initial config
		if (imageModelLoadingManager.imageUrlBuilder instanceof ConfigurableImageUrlBuilder) {
			// The field initializer has already run here, after the super constructor, so the
			// manager and its builder exist.
			imageModelLoadingManager.builderConfig =
					((ConfigurableImageUrlBuilder) imageModelLoadingManager.imageUrlBuilder).createConfig(context, attrs, defStyle);
		}
	}

	public ImageModelLoadingManager getImageModelLoadingManager() {
		return imageModelLoadingManager;
	}
}
