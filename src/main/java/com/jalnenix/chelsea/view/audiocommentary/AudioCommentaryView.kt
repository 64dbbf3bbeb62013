/*
 * Shows an audio commentary bar that turns playback states into a play/pause icon and a preparing
 * spinner. Callers attach click handlers through the two listener setters and push each state
 * change through setAudioCommentaryState.
 */
package com.jalnenix.chelsea.view.audiocommentary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.audio.AudioCommentaryServiceState
import com.jalnenix.common.audio.AudioServiceState

class AudioCommentaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AudioCommentary {

    /**
     * Inflating with this as the root adds the bar layout as a child. The two findViewById lookups
     * below depend on this initializer running first, so the field order matters.
     */
    val audioCommentaryPlayPauseBtn: ImageView = inflate(context, R.layout.audio_commentary_bar, this).findViewById(R.id.audio_commentary_play_pause_btn)
    val audioCommentaryPlayCloseBtn: ImageView = findViewById(R.id.audio_commentary_play_close_btn)
    val audioCommentaryProgress: ProgressBar = findViewById(R.id.audio_commentary_progress)

    /**
     * Preparing shows only the spinner and keeps the current play/pause icon.
     */
    override fun setAudioCommentaryState(state: AudioCommentaryServiceState) {
        when (state.state) {
            AudioServiceState.PREPARING -> showAudioCommentaryPreparingProgress(true)
            AudioServiceState.PLAYING   -> {
                showAudioCommentaryPreparingProgress(false)
                audioCommentaryPlayPauseBtn.setImageResource(R.drawable.ic_audio_commentary_pause)
            }
            AudioServiceState.PAUSED    -> {
                showAudioCommentaryPreparingProgress(false)
                audioCommentaryPlayPauseBtn.setImageResource(R.drawable.ic_audio_commentary_play)
            }
            // STOPPED hides the spinner but leaves whichever play/pause icon was last set.
            AudioServiceState.STOPPED   -> showAudioCommentaryPreparingProgress(false)
        }
    }

    fun setCloseClickListener(onClickListener: () -> Unit) {
        audioCommentaryPlayCloseBtn.setOnClickListener { onClickListener.invoke() }
    }

    fun setPlayPauseClickListener(onClickListener: () -> Unit) {
        audioCommentaryPlayPauseBtn.setOnClickListener { onClickListener.invoke() }
    }

    fun showAudioCommentaryPreparingProgress(show: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the spinner is
        // shown.
        audioCommentaryPlayPauseBtn.visibility = if (show) View.INVISIBLE else View.VISIBLE
        audioCommentaryProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Returns the bar itself, so callers holding only the interface can add it to a view
     * hierarchy.
     */
    override val view: View
        get() = this
}
