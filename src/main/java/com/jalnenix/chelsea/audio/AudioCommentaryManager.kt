/*
 * Declares the audio commentary service contract: binding to an activity, with the outcome
 * reported asynchronously as a boolean, and starting commentary for a fixture's video info.
 */
package com.jalnenix.chelsea.audio

import android.app.Activity

import com.jalnenix.common.audio.AudioServiceManager

import io.reactivex.Single
import io.swagger.client.model.Fixture
import io.swagger.client.model.VideoInfo

interface AudioCommentaryManager : AudioServiceManager<AudioCommentaryServiceState> {

    fun bind(activity: Activity): Single<Boolean>

    fun playCommentary(
            fixture: Fixture,
            videoInfo: VideoInfo
    )

}
