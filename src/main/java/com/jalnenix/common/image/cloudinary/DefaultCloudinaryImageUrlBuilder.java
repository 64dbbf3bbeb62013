/*
 * Builds URLs for the two known image kinds. A fetching image uses its remote URL with delivery
 * type "fetch". A storage image uses its id with the folder in front and no type. The
 * transformation options come from the image's own fields, and the view size is asked for only
 * when the image has neither width nor height.
 */
package com.jalnenix.common.image.cloudinary;

import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;

public class DefaultCloudinaryImageUrlBuilder extends BaseCloudinaryImageUrlBuilder<BaseCloudinaryImage> {
  public DefaultCloudinaryImageUrlBuilder(Cloudinary cloudinary) {
    super(cloudinary, BaseCloudinaryImage.class);
  }
  
  public String getSource(BaseCloudinaryImage image) {
    String str;
    if (image instanceof CloudinaryFetchingImage) {
      str = ((CloudinaryFetchingImage)image).fetchingImageUrl;
    } else if (image instanceof CloudinaryStorageImage) {
      CloudinaryStorageImage storageImage = (CloudinaryStorageImage)image;
      str = getStorableSource(storageImage.imageId, storageImage.cloudinarySpace);
    } else {
      // Any other subclass of BaseCloudinaryImage fails here with IllegalStateException.
      throw new IllegalStateException("Unsupported child of BaseCloudinaryImage");
    } 
    return str;
  }
  
  public String getType(BaseCloudinaryImage image) {
    String str;
    if (image instanceof CloudinaryFetchingImage) {
      str = "fetch";
    } else {
      str = null;
    } 
    return str;
  }
  
  public void fillTransformation(Transformation transformation, BaseCloudinaryImage image) {
    // Only positive sizes are applied, so both the -2 default and a 0 read from a parcel leave the
    // size to the view.
    if (image.width > 0)
      transformation.width(image.width); 
    if (image.height > 0)
      transformation.height(image.height); 
    if (image.cropMode != null)
      transformation.crop(image.cropMode.cropMode); 
    if (image.gravity != null)
      transformation.gravity(image.gravity.focalPoint); 
    if (image.radius != null)
      transformation.radius(image.radius); 
    // Format and quality are set on every call, so with the defaults each URL carries format
    // "auto" and quality "80".
    transformation.fetchFormat(image.fetchFormat);
    transformation.quality(image.quality);
  }
  
  public boolean isViewSizeNecessary(BaseCloudinaryImage image) {
    // the view size is only needed when the image has no own size
    return image == null || (image.width <= 0 && image.height <= 0);
  }
}
