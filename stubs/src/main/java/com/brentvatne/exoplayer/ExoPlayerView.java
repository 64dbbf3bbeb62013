// Stand-in for react-native-video (not served): the frame that holds the video's drawing surface.
package com.brentvatne.exoplayer;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public class ExoPlayerView extends FrameLayout {

    private final TextureView videoSurfaceView;

    public ExoPlayerView(Context context) {
        super(context);
        videoSurfaceView = new TextureView(context);
        addView(videoSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }
}
