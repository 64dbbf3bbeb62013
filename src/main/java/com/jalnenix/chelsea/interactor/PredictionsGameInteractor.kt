/*
 * Fetches predictions-game data from the Lambda CDN API, passing lang and the fixed "v3" on every
 * request. The leaderboard, the user's leaderboard position and the user view state are each
 * served through a parameterised feed built lazily by BaseInteractor's cachedWithParams and keyed
 * by one of the nested data classes. cacheTimeMillis is handed to the base as its expiry.
 * Submitting predictions bypasses these feeds and returns a Single straight from the API.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedFeed

import com.squareup.moshi.Moshi

import io.swagger.client.api.ExecuteApi
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.PredictionsGameUserViewState
import io.swagger.client.model.SubmitPredictions
import io.swagger.client.model.SubmitPredictionsParameter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PredictionsGameInteractor(
	val lambdaApi: LambdaCDNApi,
	val executeApi: ExecuteApi,
	val moshi: Moshi,
	val lang: String,
	cacheTimeMillis: Long
) : BaseInteractor(expireAfterMillis = cacheTimeMillis) {

	/**
	 * Built on first access; the lambda maps a UserLeaderboardParams key to the matching API call,
	 * so period, country and roster all select which position is fetched.
	 */
	val userLeaderboardPosition by lazy {
		cachedWithParams { data: UserLeaderboardParams ->
			lambdaApi.getLeaderboardUserPosition(lang, "v3", data.period, data.userId, data.country, data.roster)
		}
	}

	val leaderboard by lazy {
		cachedWithParams { params: LeaderboardParams ->
			lambdaApi.getPredictionsLeaderboard(lang, "v3", params.period, params.country, params.roster)
		}
	}

	private val predictionsGame by lazy {
		cachedWithParams { params: PredictionGameParams ->
			lambdaApi.predictionsGameUserViewState(lang, "v3", params.userId, params.roster)
		}
	}

	/**
	 * Converts the PlayerRoster to its value string before indexing the private feed, so the key
	 * holds only strings; a null userId stays part of the key, so (null, roster) and (id, roster)
	 * are different keys.
	 */
	fun predictionsGame(userId: String?, team: PlayerRoster): CachedFeed<PredictionsGameUserViewState> =
		predictionsGame[PredictionGameParams(userId, team.value)]

	/**
	 * Sends the user's answers to the game; the response comes back on the main thread.
	 */
	fun submitPredictions(gameId: Int, userToken: String, predictions: SubmitPredictionsParameter, country: String?): Single<SubmitPredictions> =
		lambdaApi.submitPredictions(lang, "v3", gameId, userToken, predictions, country)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())

	/**
	 * Data classes give value-based equals and hashCode, so two instances with the same fields
	 * compare equal as feed keys.
	 */
	data class PredictionGameParams(val userId: String?, val roster: String)

	data class LeaderboardParams(val period: String, val country: String?, val roster: String)

	data class UserLeaderboardParams(val userId: String, val period: String, val country: String?, val roster: String)
}
