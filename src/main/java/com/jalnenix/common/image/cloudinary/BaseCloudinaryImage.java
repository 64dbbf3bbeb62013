/*
 * Describes a Cloudinary image's transformation options (size, crop, gravity, corner radius,
 * output format, quality) and carries them across a Parcel. Subclasses call writeToParcel and the
 * Parcel constructor of this class first and then add their own fields, so the base fields come
 * first in every parcel.
 */
package com.jalnenix.common.image.cloudinary;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseCloudinaryImage implements Parcelable {
  public CloudinaryGravity gravity;
  
  public CloudinaryCropMode cropMode;
  
  public String radius;
  
  public String fetchFormat = "auto";
  
  public String quality = "80";
  
  /**
   * -2 is the unset size; the default builder applies only sizes above zero, so -2 adds no width
   * or height.
   */
  public int width = -2;
  
  public int height = -2;
  
  public BaseCloudinaryImage() {}
  
  /**
   * Writes width, height, gravity, crop mode and the three strings in the order the Parcel
   * constructor reads them back; changing one side alone shifts every later field.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    int index;
    parcel.writeValue(Integer.valueOf(this.width));
    parcel.writeValue(Integer.valueOf(this.height));
    // A null enum is written as -1, otherwise as its ordinal, so reordering the enum constants
    // changes what a stored value maps to.
    CloudinaryGravity cloudinaryGravity = this.gravity;
    if (cloudinaryGravity == null) {
      index = -1;
    } else {
      index = cloudinaryGravity.ordinal();
    } 
    parcel.writeInt(index);
    CloudinaryCropMode cloudinaryCropMode = this.cropMode;
    if (cloudinaryCropMode == null) {
      index = -1;
    } else {
      index = cloudinaryCropMode.ordinal();
    } 
    parcel.writeInt(index);
    parcel.writeString(this.radius);
    parcel.writeString(this.fetchFormat);
    parcel.writeString(this.quality);
  }
  
  public BaseCloudinaryImage(Parcel parcel) {
    CloudinaryGravity cloudinaryGravity;
    CloudinaryCropMode cloudinaryCropMode;
    int value;
    Integer integer = (Integer)parcel.readValue(Integer.class.getClassLoader());
    // A null size read back becomes 0, not the -2 default; both are skipped by the default
    // builder.
    if (integer != null) {
      value = integer.intValue();
    } else {
      value = 0;
    } 
    this.width = value;
    integer = (Integer)parcel.readValue(Integer.class.getClassLoader());
    if (integer != null) {
      value = integer.intValue();
    } else {
      value = 0;
    } 
    this.height = value;
    value = parcel.readInt();
    if (value == -1) {
      cloudinaryGravity = null;
    } else {
      cloudinaryGravity = CloudinaryGravity.values()[value];
    } 
    this.gravity = cloudinaryGravity;
    value = parcel.readInt();
    if (value == -1) {
      cloudinaryCropMode = null;
    } else {
      cloudinaryCropMode = CloudinaryCropMode.values()[value];
    } 
    this.cropMode = cloudinaryCropMode;
    this.radius = parcel.readString();
    this.fetchFormat = parcel.readString();
    this.quality = parcel.readString();
  }
}
