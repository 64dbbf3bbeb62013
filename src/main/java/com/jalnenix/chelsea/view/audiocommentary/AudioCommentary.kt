/*
 * Contract for a component that supplies a View and displays commentary playback state.
 */
package com.jalnenix.chelsea.view.audiocommentary

import android.view.View
import com.jalnenix.chelsea.audio.AudioCommentaryServiceState

interface AudioCommentary {

    val view: View

    fun setAudioCommentaryState(state: AudioCommentaryServiceState)

}
