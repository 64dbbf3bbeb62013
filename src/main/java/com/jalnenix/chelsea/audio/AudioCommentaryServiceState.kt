/*
 * Defines the state type the commentary manager builds, constructed either from player service
 * info or from a state-changed broadcast intent, each constructor also taking home and away teams.
 */
package com.jalnenix.chelsea.audio

import android.content.Intent

import com.jalnenix.common.audio.AudioServiceInfo
import com.jalnenix.common.audio.MediaPlayerServiceState

import io.swagger.client.model.Team

class AudioCommentaryServiceState : MediaPlayerServiceState {

    constructor(audioServiceInfo: AudioServiceInfo, homeTeam: Team?, awayTeam: Team?) : super(audioServiceInfo)

    constructor(stateChangedIntent: Intent, homeTeam: Team?, awayTeam: Team?) : super(stateChangedIntent)
}
