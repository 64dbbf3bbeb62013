/*
 * Lists the states a fixture can be in. Moshi maps each JSON string to its constant, and toString
 * returns that same string.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

enum class FixtureState(val value: String) {
	@Json(name = "live")
	LIVE("live"),
	@Json(name = "postponed")
	POSTPONED("postponed"),
	@Json(name = "abandoned")
	ABANDONED("abandoned"),
	@Json(name = "preMatch")
	PREMATCH("preMatch"),
	@Json(name = "finished")
	FINISHED("finished");

	override fun toString(): String {
        return value.toString()
    }
}
