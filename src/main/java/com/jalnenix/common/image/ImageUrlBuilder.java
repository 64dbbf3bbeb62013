package com.jalnenix.common.image;

/**
 * Builds the URL of an image model for a view of the given size. A width or height of -1 means
 * no size is given.
 */
public interface ImageUrlBuilder {

	String buildUrl(Object imageModel, int width, int height);

	/**
	 * True when buildUrl needs the view's size for this model, so loading waits for layout.
	 */
	boolean isSizeNecessary(Object imageModel);
}
