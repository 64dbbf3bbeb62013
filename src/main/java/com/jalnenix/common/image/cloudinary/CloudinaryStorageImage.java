/*
 * Describes an image held in Cloudinary storage by an image id and an optional folder (space); it
 * is parcelled after the base options.
 */
package com.jalnenix.common.image.cloudinary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CloudinaryStorageImage extends BaseCloudinaryImage {
  public static final Parcelable.Creator<CloudinaryStorageImage> CREATOR = new Parcelable.Creator<CloudinaryStorageImage>() {
      public CloudinaryStorageImage createFromParcel(Parcel parcel) {
        return new CloudinaryStorageImage(parcel);
      }
      
      public CloudinaryStorageImage[] newArray(int size) {
        return new CloudinaryStorageImage[size];
      }
    };
  
  public final String cloudinarySpace;
  
  public final String imageId;
  
  public int describeContents() {
    return 0;
  }
  
  /**
   * imageId is written before cloudinarySpace, matching the read order of the Parcel constructor.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.imageId);
    parcel.writeString(this.cloudinarySpace);
  }
  
  public CloudinaryStorageImage(Parcel parcel) {
    super(parcel);
    String str = parcel.readString();
    // imageId has to be present; cloudinarySpace may be null, which getStorableSource treats as no
    // folder.
    Objects.requireNonNull(str);
    this.imageId = str;
    this.cloudinarySpace = parcel.readString();
  }
}
