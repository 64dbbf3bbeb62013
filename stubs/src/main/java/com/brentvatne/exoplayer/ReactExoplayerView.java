// Stand-in for react-native-video (not served): the React Native video view, reduced to the player
// frame the app reads (it plays nothing).
package com.brentvatne.exoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactExoplayerView extends FrameLayout {

    private final ExoPlayerView exoPlayerView;

    public ReactExoplayerView(Context context) {
        super(context);
        exoPlayerView = new ExoPlayerView(context);
        addView(exoPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ExoPlayerView getExoPlayerView() {
        return exoPlayerView;
    }
}
