/*
 * Shares one process-wide audio focus among many listeners: the system sees a single focus holder,
 * and this enum forwards focus changes to whichever listener is active. requestFocus makes the
 * caller active, tells the previously active listener that it lost focus, and asks the system only
 * when focus is not already held. abandonFocus removes a listener and either hands focus to the
 * most recently added listener that remains or, when none remain, returns focus to the system.
 * audioManager must be assigned before the first system request or abandon, or an
 * IllegalStateException is thrown.
 */
package com.jalnenix.common.audio;

import android.media.AudioManager;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Handles audio focus requests
 */
public enum AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

  INSTANCE;


  public Deque<AudioFocusListener> listeners = new LinkedList<>();


  @SuppressWarnings("FieldCanBeLocal")
  public AudioManager audioManager;
  public AudioFocusListener activeListener;
  /**
   * Last focus state seen; requestFocus asks the system only when this is not AUDIOFOCUS_GAIN.
   */
  public int focusState;


  /* ----------------------------------------------------------------------------------------------------*/
  /* Public methods																																											 */
  /* ----------------------------------------------------------------------------------------------------*/
  @Override
  public void onAudioFocusChange(int focusChange) {
    // Repeated reports of the same state are dropped, so a listener is not notified twice for one
    // change.
    if (focusChange == focusState) {
      return;
    }
    focusState = focusChange;

    AudioFocusListener listener = activeListener;
    if (listener == null) {
      // may normally happen if focus was abandoned
      return;
    }
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        listener.onAudioFocusGained();
        break;
      case AudioManager.AUDIOFOCUS_LOSS:
      // A transient loss is handled like a full loss, so the listener stops instead of ducking.
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        listener.onAudioFocusLost(false);
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        listener.onAudioFocusLost(true);
        break;
    }
  }

  public boolean requestFocus(AudioFocusListener listener) {
    // When the same listener asks again while focus is held, true is returned without any callbacks.
    if (activeListener == listener && focusState == AudioManager.AUDIOFOCUS_GAIN) {
      return true;
    }
    // if listener wasn't here, add it
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }

    // The displaced listener is told it lost focus but stays in listeners, so it can become active
    // again when others abandon.
    if (activeListener != null && activeListener != listener) {
      activeListener.onAudioFocusLost(false);
    }
    activeListener = listener;

    boolean result = true;
    if (focusState != AudioManager.AUDIOFOCUS_GAIN) {
      result = false;
      if (audioManager == null) {
        throw new IllegalStateException(AudioFocusManager.class.getSimpleName() + " is not initialized");
      }
      int staticFocusResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN);
      if (staticFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        result = true;
        focusState = AudioManager.AUDIOFOCUS_GAIN;
      } else {
        focusState = -1;
      }
    }
    return result;
  }

  public boolean abandonFocus(AudioFocusListener listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }

    boolean result;
    if (listeners.isEmpty()) {
      activeListener = null;
      if (audioManager == null) {
        throw new IllegalStateException(AudioFocusManager.class.getSimpleName() + " is not initialized");
      }
      focusState = -1;
      result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    } else {
      // getLast picks the most recently added listener still registered; e.g. if A then B request
      // and B abandons, A becomes active and gets onAudioFocusGained, and system focus stays
      // untouched.
      activeListener = listeners.getLast();
      activeListener.onAudioFocusGained();
      result = true;
    }

    return result;
  }
}
