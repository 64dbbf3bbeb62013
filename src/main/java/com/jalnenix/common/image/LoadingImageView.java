package com.jalnenix.common.image;

/**
 * A view that loads and shows the image at a URL; a null URL shows the placeholder.
 */
public interface LoadingImageView {

	void loadImage(String imageUrl);
}
