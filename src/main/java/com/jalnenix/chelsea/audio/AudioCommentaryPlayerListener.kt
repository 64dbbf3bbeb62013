/*
 * Adds a playing callback that AudioCommentaryPlayer invokes only on listeners of this type.
 */
package com.jalnenix.chelsea.audio

import com.jalnenix.common.audio.AudioPlayer
import com.jalnenix.common.audio.AudioPlayerListener

interface AudioCommentaryPlayerListener : AudioPlayerListener {

    fun onPlaying(player: AudioPlayer)

}
