// Stand-in for the video player SDK (not served): the player's command channel. b(script) runs the one command the
// app sends, "playlistItem(N);", which loads and plays item N; other text is ignored.
package com.longtailvideo.jwplayer.core;

import android.util.Log;
import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class v {
    private static final Pattern PLAYLIST_ITEM = Pattern.compile("\\s*playlistItem\\(\\s*(\\d{1,9})\\s*\\)\\s*;?\\s*");

    private final IntConsumer playlistItem;

    public v(IntConsumer playlistItem) {
        this.playlistItem = playlistItem;
    }

    public void b(String script) {
        Matcher matcher = script == null ? null : PLAYLIST_ITEM.matcher(script);
        if (matcher != null && matcher.matches()) {
            playlistItem.accept(Integer.parseInt(matcher.group(1)));
        } else {
            Log.w("JWPlayerView", "command not understood: " + script);
        }
    }
}
