/*
 * Forwards quality-level events from the page. When a player is set, each level's playlistPosition
 * is rewritten to match the native track list, so listeners see positions consistent with the
 * native TrackSelector.
 */
package com.longtailvideo.jwplayer.core.javascript;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.javascript.listeners.EventRegistry;
import com.longtailvideo.jwplayer.core.javascript.events.LevelsEventType;
import com.longtailvideo.jwplayer.core.eventparsers.EventParser;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.LevelsEvent;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.player.LevelsSource;
import com.longtailvideo.jwplayer.player.TrackSelector;

public final class LevelsBridge extends EventBridge<LevelsEventType> {
    /**
     * Set from outside after construction. While it is null, levels events pass through unchanged;
     * once set, it must be a TrackSelector because dispatch casts it.
     */
    public LevelsSource player;

    public LevelsBridge(Handler handler, WebView webView, String str, EventParser<LevelsEventType> eventParser, EventRegistry<LevelsEventType>[] eventRegistryArr) {
        super(handler, webView, str, LevelsEventType.class, eventParser, eventRegistryArr);
    }

    @Override
    public final void dispatch(LevelsEventType levelsEventType, Event event) {
        if ((event instanceof LevelsEvent) && this.player != null) {
            LevelsEvent levelsEvent = (LevelsEvent) event;
            // For each incoming level, the first native quality level with the same trackIndex
            // supplies the position, or -1 if none matches. Example: incoming trackIndex 3 against
            // native levels (trackIndex 1, position 0) and (trackIndex 3, position 2) gives
            // playlistPosition 2.
            for (int i = 0; i < levelsEvent.levels.size(); i++) {
                QualityLevel qualityLevel = levelsEvent.levels.get(i);
                int i2 = levelsEvent.levels.get(i).trackIndex;
                TrackSelector selector = (TrackSelector) this.player;
                int i3 = -1;
                int i4 = 0;
                while (true) {
                    if (selector.qualityLevels.size() > i4) {
                        QualityLevel qualityLevel2 = selector.qualityLevels.get(i4);
                        if (qualityLevel2.trackIndex == i2) {
                            i3 = qualityLevel2.playlistPosition;
                            break;
                        }
                        i4++;
                    } else break;
                }
                // Written in place on the level object, so the event passed to super.dispatch
                // carries the new positions.
                qualityLevel.playlistPosition = i3;
            }
        }
        super.dispatch(levelsEventType, event);
    }
}
