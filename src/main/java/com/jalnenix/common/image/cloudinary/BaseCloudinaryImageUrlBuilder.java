/*
 * Turns an image model into a Cloudinary delivery URL. The model may come wrapped with a
 * Transformation built from view attributes. buildUrl copies that transformation, lets the
 * subclass add the model's own options through fillTransformation, and adds the requested view
 * size only when isSizeNecessary finds no size already given. Subclasses supply the source string
 * and delivery type. createConfig builds the optional attribute transformation, and
 * getStorableSource joins a folder and an image id into one path.
 */
package com.jalnenix.common.image.cloudinary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.chelseafc.the5thstand.R;
import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;
import com.cloudinary.Url;
import com.jalnenix.common.image.ConfigurableImageUrlBuilder;

import java.util.Objects;

public abstract class BaseCloudinaryImageUrlBuilder<T>
  implements ConfigurableImageUrlBuilder {
  public final Cloudinary cloudinary;
  
  public final Class<T> modelClass;
  
  public BaseCloudinaryImageUrlBuilder(Cloudinary cloudinary, Class<T> modelClass) {
    this.cloudinary = cloudinary;
    this.modelClass = modelClass;
  }
  
  /**
   * A width or height of -1 or -2 counts as no size and is skipped. A null model gives null. A
   * model of another class makes the cast throw ClassCastException.
   */
  public String buildUrl(Object model, int width, int height) {
    Transformation config = null;
    if (model instanceof ConfigurableImageUrlBuilder.ImageModelWithConfig) {
      ConfigurableImageUrlBuilder.ImageModelWithConfig imageModelWithConfig = (ConfigurableImageUrlBuilder.ImageModelWithConfig)model;
      config = (Transformation)imageModelWithConfig.config;
      model = imageModelWithConfig.imageModel;
    } 
    T imageModel = this.modelClass.cast(model);
    String result = null;
    if (imageModel != null) {
      Transformation transformation;
      Cloudinary cloudinary = this.cloudinary;
      Objects.requireNonNull(cloudinary);
      Url url = new Url(cloudinary);
      if (config != null) {
        // Works on a new Transformation built from config, so the sizes set below go on it and not
        // on config itself.
        transformation = new Transformation(config);
      } else {
        transformation = new Transformation();
      } 
      fillTransformation(transformation, imageModel);
      // The check sees the already filled transformation, so a size that the model or the config
      // gives keeps the view size out.
      if (isSizeNecessary(new ConfigurableImageUrlBuilder.ImageModelWithConfig(imageModel, transformation))) {
        if (width != -1 && width != -2)
          transformation.width(width); 
        if (height != -1 && height != -2)
          transformation.height(height); 
      } 
      // The library builds the delivery URL of the source (a plain http source with no type is
      // used as it is) from its configuration, with this transformation and type.
      String source = getSource(imageModel);
      if (source != null)
        result = url.transformation(transformation).type(getType(imageModel)).generate(source);
    } 
    return result;
  }
  
  public abstract String getSource(T model);
  
  public abstract String getType(T model);
  
  /**
   * Returns a transformation only when the attributes set at least one of crop mode, gravity,
   * width or height. Otherwise, and when attributeSet is null, it returns null.
   */
  public Object createConfig(Context context, AttributeSet attributeSet, int defStyleAttr) {
    if (attributeSet != null) {
      int cropModeIndex, gravityIndex, width, height;
      TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.jalnenix.common.image.R.styleable.CloudinaryUrlBuilder, defStyleAttr, R.style.BaseFrescoLoadingImageViewStyle);
      // Indices are positions in the CloudinaryUrlBuilder array: 0 crop mode, 1 gravity, 2 height,
      // 3 width; -1 and 0 mark an unset value.
      cropModeIndex = typedArray.getInt(0, -1);
      gravityIndex = typedArray.getInt(1, -1);
      width = typedArray.getDimensionPixelSize(3, 0);
      height = typedArray.getDimensionPixelSize(2, 0);
      typedArray.recycle();
      Transformation transformation = new Transformation();
      // The attribute value indexes the enum by ordinal, so the XML values have to follow the
      // enum's declaration order.
      if (cropModeIndex >= 0)
        transformation.crop(CloudinaryCropMode.values()[cropModeIndex].cropMode); 
      if (gravityIndex >= 0)
        transformation.gravity(CloudinaryGravity.values()[gravityIndex].focalPoint); 
      if (width != 0)
        transformation.width(width); 
      if (height != 0)
        transformation.height(height); 
      if (cropModeIndex >= 0 || gravityIndex >= 0 || width != 0 || height != 0)
        return transformation; 
    } 
    return null;
  }
  
  public abstract void fillTransformation(Transformation transformation, T model);
  
  /**
   * Example: imageId "/cat.jpg" with space "/pets" or "pets/" gives "pets/cat.jpg"; a null or
   * empty space leaves "cat.jpg".
   */
  public String getStorableSource(String imageId, String space) {
    StringBuilder stringBuilder = new StringBuilder(imageId);
    if (!TextUtils.isEmpty(stringBuilder) && stringBuilder.charAt(0) == '/')
      stringBuilder.deleteCharAt(0); 
    // Only one leading slash is removed, so a space such as "//pets" still starts with '/' and is
    // then not prepended at all.
    if (!TextUtils.isEmpty(space) && space.charAt(0) == '/')
      space = space.replaceFirst("/", ""); 
    if (!TextUtils.isEmpty(space) && space.charAt(0) != '/')
      if (space.endsWith("/")) {
        stringBuilder.insert(0, space);
      } else {
        stringBuilder.insert(0, "/");
        stringBuilder.insert(0, space);
      }  
    return stringBuilder.toString();
  }
  
  /**
   * Returns false when the wrapped transformation reports an HTML width or height; otherwise the
   * subclass decides from the unwrapped model.
   */
  public boolean isSizeNecessary(Object model) {
    if (model instanceof ConfigurableImageUrlBuilder.ImageModelWithConfig) {
      ConfigurableImageUrlBuilder.ImageModelWithConfig imageModelWithConfig = (ConfigurableImageUrlBuilder.ImageModelWithConfig)model;
      Object config = imageModelWithConfig.config;
      if (config instanceof Transformation) {
        Transformation transformation = (Transformation)config;
        // The generated string is discarded; the call is made only so the HTML width and height
        // can be read right after it.
        if (transformation.getHtmlWidth() == null || transformation.getHtmlHeight() == null)
          transformation.generate(); 
        if (transformation.getHtmlWidth() != null || transformation.getHtmlHeight() != null)
          return false; 
      } 
      model = imageModelWithConfig.imageModel;
    } 
    return isViewSizeNecessary(this.modelClass.cast(model));
  }
  
  public abstract boolean isViewSizeNecessary(T model);
}
