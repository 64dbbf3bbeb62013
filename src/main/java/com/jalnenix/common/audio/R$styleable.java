/*
 * Attribute ids for the audio service theme, read by index in onCreate.
 */
package com.jalnenix.common.audio;

public final class R$styleable {
  public static final int[] BaseAudioService = {2130968646, 2130968647, 2130968648, 2130968649, 2130968650};
}
