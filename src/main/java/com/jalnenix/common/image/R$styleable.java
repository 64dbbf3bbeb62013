/*
 * Holds the attribute id arrays that obtainStyledAttributes takes for each styleable group; a
 * value is read from the resulting TypedArray by its position in the array, not by its id.
 */
package com.jalnenix.common.image;

public final class R$styleable {
  /**
   * createConfig reads positions 0 to 3 of this array, so reordering these entries changes which
   * attribute each index returns.
   */
  public static final int[] CloudinaryUrlBuilder = new int[] { 2130968825, 2130968826, 2130968827, 2130968828 };
  
  public static final int[] FrescoLoadingImageView = new int[] { 2130968652, 2130969040, 2130969266, 2130969267, 2130969399, 2130969400, 2130969401, 2130969402, 2130969503 };
  
  public static final int[] GenericDraweeHierarchy = new int[] { 
      2130968613, 2130968662, 2130969003, 2130969004, 2130969005, 2130969353, 2130969368, 2130969369, 2130969390, 2130969394, 
      2130969395, 2130969396, 2130969423, 2130969424, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 
      2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969686 };
  
  public static final int[] ZoomableImageView = new int[] { 2130969004, 2130969068, 2130969266, 2130969267, 2130969399, 2130969400, 2130969401, 2130969402 };
}
