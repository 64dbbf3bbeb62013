// Stand-in for the video player SDK (not served): sent with the caption tracks of the loaded item; a is that list.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.captions.Caption;
import java.util.List;

public class CaptionsListEvent {
    public final List<Caption> a;

    public CaptionsListEvent(List<Caption> captions) {
        this.a = captions;
    }
}
