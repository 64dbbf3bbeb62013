package com.jalnenix.common.audio;

/**
 * Used for {@link AudioFocusManager#requestFocus(AudioFocusListener)}
 */
public interface AudioFocusListener {

  /**
   * Called when focus is gained, you can play your audio
   */
  void onAudioFocusGained();

  /**
   * Called when focus is lost, you should stop playing audio.
   *
   * @param canDuck If can duck is true then it is possible to just lower the audio volume
   */
  void onAudioFocusLost(boolean canDuck);
}
