package com.jalnenix.common.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An {@link ImageUrlBuilder} that reads a per-view config from the view's attributes. The loading
 * manager then hands the model to buildUrl wrapped with that config.
 */
public interface ConfigurableImageUrlBuilder extends ImageUrlBuilder {

	Object createConfig(Context context, AttributeSet attrs, int defStyleAttr);

	/**
	 * An image model together with the config made by createConfig.
	 */
	class ImageModelWithConfig {
		public final Object imageModel;
		public final Object config;

		public ImageModelWithConfig(Object imageModel, Object config) {
			this.imageModel = imageModel;
			this.config = config;
		}
	}
}
