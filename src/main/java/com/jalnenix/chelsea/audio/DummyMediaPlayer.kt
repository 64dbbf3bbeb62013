package com.jalnenix.chelsea.audio

import com.jalnenix.common.audio.AudioPlayer
import com.jalnenix.common.audio.AudioPlayerListener

/**
 * The service's player until the manager's connection callback swaps in an AudioCommentaryPlayer:
 * it plays nothing and reports a stopped player at position 0.
 */
class DummyMediaPlayer : AudioPlayer {

    override fun setDataSource(url: String?, listener: AudioPlayerListener?) {
    }

    override fun start() {
    }

    override fun pause() {
    }

    override fun seekTo(position: Int) {
    }

    override fun isPlaying(): Boolean = false

    override fun getPosition(): Int = 0

    override fun getDuration(): Int = 0

    override fun setVolume(leftVolume: Float) {
    }

    override fun reset() {
    }
}
