/*
 * Fetches video metadata from the CDN API as a Single<VideoInfo>, either for a channel or for one
 * media item. Both requests subscribe on the IO scheduler and are composed with the lifecycle
 * manager's subscribeSingleWhile(STARTED) transformer, and each passes null as its third argument.
 */
package com.jalnenix.chelsea.screen.video

import androidx.lifecycle.Lifecycle

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.model.JWConfiguration
import io.swagger.client.model.VideoInfo

class MediaInfoCreator(private val mediaApi: LambdaCDNApi,
                            private val jwConfiguration: JWConfiguration,
                            private val lifecycleManager: LifecycleManager,
                            private val debuggableSettings: DebuggableSettings
) {

    // The bucket argument is ignored; channel info always comes from the configured bucket
    fun getChannelInfo(channelId: String, bucket: String? = null): Single<VideoInfo> = mediaApi
            .channelInfo(jwConfiguration.bucket, channelId, null)
            .subscribeOn(Schedulers.io())
            .compose(lifecycleManager.subscribeSingleWhile(Lifecycle.State.STARTED))

    /**
     * A null bucket falls back to the configured bucket, so callers only pass one when the media
     * lives elsewhere.
     */
    fun getMediaInfo(mediaId: String, bucket: String?): Single<VideoInfo> = mediaApi.mediaInfo(bucket ?: jwConfiguration.bucket, mediaId, null)
            .subscribeOn(Schedulers.io())
            .compose(lifecycleManager.subscribeSingleWhile(Lifecycle.State.STARTED))
}
