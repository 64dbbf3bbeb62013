package com.jalnenix.common.audio;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Common interface for clients of {@link BaseAudioService} service.
 * You should implement it in order to create a manager
 */
@SuppressWarnings("UnusedReturnValue")
public interface AudioServiceManager<T extends AudioServiceManager.FullState> {

  /**
   * Request playback of previously set media
   */
  void play();

  /**
   * Request pause
   */
  void pause();

  /**
   * Request full stop
   */
  void stop();


  /**
   * Asynchronously broadcast new state of audio service to one listener
   */
  Single<T> checkState();

  /**
   * Asynchronously subscribes on state changes
   */
  Observable<T> observeState();

  /**
   * Immediate way of receiving current state of audio service
   */
  T getState();

  /**
   * Unbinds from audio service
   */
  void unbind();


  /**
   * Complete {@link AudioServiceInfo}
   */
  interface FullState {}
}
