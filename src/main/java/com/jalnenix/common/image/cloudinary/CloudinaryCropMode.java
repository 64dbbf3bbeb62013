package com.jalnenix.common.image.cloudinary;

/**
 * Cloudinary crop modes; cropMode is the value sent as the crop parameter. The ordinal is what
 * parcels and the cloudinaryCrop attribute hold, so constants keep their order.
 */
public enum CloudinaryCropMode {
  SCALE("scale"),
  FIT("fit"),
  LIMIT("limit"),
  MFIT("mfit"),
  FILL("fill"),
  LFILL("lfill"),
  PAD("pad"),
  LPAD("lpad"),
  MPAD("mpad"),
  CROP("crop"),
  THUMB("thumb");

  public final String cropMode;

  CloudinaryCropMode(String cropMode) {
    this.cropMode = cropMode;
  }
}
