/*
 * Describes an image that Cloudinary fetches from a remote URL; it is parcelled as the base
 * options followed by that URL.
 */
package com.jalnenix.common.image.cloudinary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CloudinaryFetchingImage extends BaseCloudinaryImage {
  /**
   * Rebuilds instances through the Parcel constructor, which reads the base fields and then the
   * URL, the order writeToParcel uses.
   */
  public static final Parcelable.Creator<CloudinaryFetchingImage> CREATOR = new Parcelable.Creator<CloudinaryFetchingImage>() {
      public CloudinaryFetchingImage createFromParcel(Parcel parcel) {
        return new CloudinaryFetchingImage(parcel);
      }
      
      public CloudinaryFetchingImage[] newArray(int size) {
        return new CloudinaryFetchingImage[size];
      }
    };
  
  public final String fetchingImageUrl;
  
  /**
   * Size, crop and the other options keep the base defaults until the public fields are set.
   */
  public CloudinaryFetchingImage(String fetchingImageUrl) {
    this.fetchingImageUrl = fetchingImageUrl;
  }
  
  public int describeContents() {
    return 0;
  }
  
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.fetchingImageUrl);
  }
  
  public CloudinaryFetchingImage(Parcel parcel) {
    super(parcel);
    String str = parcel.readString();
    // A null URL in the parcel throws NullPointerException here instead of giving an image with no
    // source.
    Objects.requireNonNull(str);
    this.fetchingImageUrl = str;
  }
}
