package com.jalnenix.common.audio;

import java.io.IOException;

/**
 * setDataSource must come before start, pause, seekTo and the getters. AndroidMediaPlayer throws
 * otherwise.
 */
public interface AudioPlayer {

  void setDataSource(String url, AudioPlayerListener listener) throws IOException;

  void start();

  void pause();

  void seekTo(int position);

  boolean isPlaying();

  int getPosition();

  int getDuration();

  void setVolume(float leftVolume/* rightVolume is the same*/);

  /**
   * Breaks current operations and frees current resources.
   * After calling reset, you will still be able to use player,
   * it should be set in the same state as right after calling constructor.
   */
  void reset();
}
