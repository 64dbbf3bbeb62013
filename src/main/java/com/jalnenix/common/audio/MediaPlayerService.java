/*
 * Concrete audio service whose player is a single AndroidMediaPlayer created together with the
 * service.
 */
package com.jalnenix.common.audio;

public class MediaPlayerService extends BaseAudioService {

  public final AudioPlayer player = new AndroidMediaPlayer();


  @Override
  public AudioPlayer getMediaPlayer() {
    return player;
  }
}
