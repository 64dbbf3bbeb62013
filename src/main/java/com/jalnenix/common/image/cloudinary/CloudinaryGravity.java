package com.jalnenix.common.image.cloudinary;

/**
 * Cloudinary gravities; focalPoint is the value sent as the gravity parameter. The ordinal is what
 * parcels and the cloudinaryGravity attribute hold, so constants keep their order.
 */
public enum CloudinaryGravity {
  NORTH_WEST("north_west"),
  NORTH("north"),
  NORTH_EAST("north_east"),
  WEST("west"),
  CENTER("center"),
  EAST("east"),
  SOUTH_WEST("south_west"),
  SOUTH("south"),
  SOUTH_EAST("south_east"),
  FACE("face"),
  FACES("faces"),
  AUTO("auto");

  public final String focalPoint;

  CloudinaryGravity(String focalPoint) {
    this.focalPoint = focalPoint;
  }
}
