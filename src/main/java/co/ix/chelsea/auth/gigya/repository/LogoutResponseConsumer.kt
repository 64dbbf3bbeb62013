/*
 * Accepts a logout response and does nothing, serving as an empty success handler.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.api.GigyaApiResponse

import io.reactivex.functions.Consumer

object LogoutResponseConsumer : Consumer<GigyaApiResponse> {

    override fun accept(result: GigyaApiResponse) {}
}
