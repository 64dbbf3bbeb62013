/*
 * Adapts Android's MediaPlayer to the AudioPlayer interface and passes its prepared, error and
 * completion callbacks on to one AudioPlayerListener. setDataSource discards any earlier player,
 * builds a fresh one and starts asynchronous preparation, so playback can start only after
 * onPrepared arrives. Most control methods throw IllegalStateException when no player exists,
 * while isPlaying just returns false. reset stops playback, releases the old player on a separate
 * thread and clears the listener.
 */
package com.jalnenix.common.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;

public class AndroidMediaPlayer implements AudioPlayer, OnPreparedListener, OnErrorListener, OnCompletionListener {

  public AudioPlayerListener listener;


  @SuppressWarnings("FieldCanBeLocal")
  public MediaPlayer mediaPlayer;


  /* ----------------------------------------------------------------------------------------------------*/
  /* Public methods																																											 */
  /* ----------------------------------------------------------------------------------------------------*/
  @Override
  public void setDataSource(String url, AudioPlayerListener listener) throws IOException {
    // Release the previous player first, because reset also nulls listener; the new listener must
    // be assigned after this call.
    reset();
    this.listener = listener;

    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setOnCompletionListener(this);
    // Returning true marks the not-seekable info event as handled; every other info event returns
    // false.
    mediaPlayer.setOnInfoListener((mp, what, extra) -> {
      if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
        return true;
      }
      return false;
    });

    mediaPlayer.setDataSource(url);
    // Returns before preparation finishes; onPrepared later signals that start may be called.
    mediaPlayer.prepareAsync();
  }

  @Override
  public void start() {
    checkMediaPlayer(mediaPlayer);
    mediaPlayer.start();
  }

  @Override
  public void pause() {
    checkMediaPlayer(mediaPlayer);
    mediaPlayer.pause();
  }

  @Override
  public void seekTo(int position) {
    checkMediaPlayer(mediaPlayer);
    mediaPlayer.seekTo(position);
  }

  @Override
  public boolean isPlaying() {
    // Unlike the other queries, this accepts a missing player and reports false instead of
    // throwing.
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  @Override
  public int getPosition() {
    checkMediaPlayer(mediaPlayer);
    return mediaPlayer.getCurrentPosition();
  }

  @Override
  public int getDuration() {
    checkMediaPlayer(mediaPlayer);
    return mediaPlayer.getDuration();
  }

  @Override
  public void setVolume(float volume) {
    checkMediaPlayer(mediaPlayer);
    mediaPlayer.setVolume(volume, volume);
  }



  @Override
  public void reset() {
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        checkMediaPlayer(mediaPlayer);
        mediaPlayer.stop();
      }
      // The old player is released on its own thread, so reset returns without waiting for the
      // release to finish.
      new PlayerReleaseTask(mediaPlayer).start();
      mediaPlayer = null;
      listener = null;
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    if (listener != null) {
      listener.onPrepared(this);
    }
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // With no listener, the error is reported as not handled.
    return listener != null && listener.onError(this, new MediaPlayerException(what, extra));
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (listener != null) {
      listener.onCompletion(this);
    }
  }


  /**
   * Carries MediaPlayer's two error codes in its message, e.g. what=1 and extra=0 give "Error:
   * what=1, extra=0".
   */
  public static class MediaPlayerException extends Exception {

    public MediaPlayerException(int what, int extra) {
      super("Error: what=" + what + ", extra=" + extra);
    }
  }


  public static class PlayerReleaseTask extends Thread {

    public final MediaPlayer mediaPlayerToRelease;

    public PlayerReleaseTask(MediaPlayer mediaPlayerToRelease) {
      this.mediaPlayerToRelease = mediaPlayerToRelease;
    }

    @Override
    public void run() {
      mediaPlayerToRelease.release();
    }
  }


  /**
   * Checks its argument rather than the field, so callers pass the field in; a null player throws
   * IllegalStateException.
   */
  public final void checkMediaPlayer(MediaPlayer mediaPlayer) {
    if (mediaPlayer == null) {
      throw new IllegalStateException("mediaPlayer is not set");
    }
  }
}
