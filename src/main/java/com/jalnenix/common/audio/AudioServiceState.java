package com.jalnenix.common.audio;

/**
 * name() is broadcast and parsed back with valueOf, so renaming a constant breaks receivers.
 */
public enum AudioServiceState {
  /**
   * The player is currently preparing to play or seeking
   */
  PREPARING,
  /**
   * The player is currently playing
   */
  PLAYING,
  /**
   * The player is currently paused
   */
  PAUSED,
  /**
   * The player does nothing
   */
  STOPPED
}
