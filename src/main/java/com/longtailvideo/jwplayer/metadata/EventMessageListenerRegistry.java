/*
 * Holds the registered event-message metadata listeners in a copy-on-write set, so iteration sees
 * a snapshot while listeners change.
 */
package com.longtailvideo.jwplayer.metadata;

import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventMessageListenerRegistry {
  /**
   * The {@link VideoPlayerEvents.OnEventMessageMetadataListener}
   * listeners that are registered.
   */
  public Set<VideoPlayerEvents.OnEventMessageMetadataListener> listeners = new CopyOnWriteArraySet<>();
}
