/*
 * Snapshot of the audio service's state, built either from a state-change broadcast or directly
 * from a bound AudioServiceInfo.
 */
package com.jalnenix.common.audio;

import android.content.Intent;

public class MediaPlayerServiceState implements AudioServiceManager.FullState {

  public final AudioServiceState state;


  /* ----------------------------------------------------------------------------------------------------*/
  /* Constructors																																												 */
  /* ----------------------------------------------------------------------------------------------------*/
  public MediaPlayerServiceState(Intent intent) {
    // valueOf throws when the broadcast has no state name or an unknown one; the key must match
    // BaseAudioService's EXTRA_STATE.
    this.state = AudioServiceState.valueOf(intent.getStringExtra("EXTRA_STATE"));
    intent.getIntExtra("EXTRA_POSITION", 0);
    intent.getIntExtra("EXTRA_DURATION", 0);
    intent.getBundleExtra("EXTRA_MEDIA_INFO");
  }

  public MediaPlayerServiceState(AudioServiceInfo audioServiceInfo) {
    this.state = audioServiceInfo.getState();
    audioServiceInfo.getPosition();
    audioServiceInfo.getDuration();
    audioServiceInfo.getMediaInfo();
  }
}
