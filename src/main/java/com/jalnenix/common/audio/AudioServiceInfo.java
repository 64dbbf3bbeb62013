package com.jalnenix.common.audio;

import android.os.Bundle;

/**
 * Current state of audio service
 */
public interface AudioServiceInfo {

  /**
   * Current audio service state
   */
  AudioServiceState getState();

  /**
   * Current time position in milliseconds
   */
  int getPosition();

  /**
   * Audio track duration
   */
  int getDuration();

  /**
   * Returns an arbitrary set of metadata parameters associated with media info to differentiate between them.
   */
  Bundle getMediaInfo();
}
