/*
 * Callbacks an AudioPlayer sends when it is prepared, when it fails and when it completes.
 */
package com.jalnenix.common.audio;

public interface AudioPlayerListener {

  void onPrepared(AudioPlayer player);

  boolean onError(AudioPlayer player, Exception exception);

  void onCompletion(AudioPlayer player);
}
