/*
 * Lists the three roster groups with their JSON strings. toString gives the wire value, so
 * DEVELOPMENT_SQUAD prints as development-squad.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
 *
 * Values: men,women,development-squad
 */
enum class PlayerRoster(val value: kotlin.String){
            @Json(name = "men") MEN("men"),
            @Json(name = "women") WOMEN("women"),
            @Json(name = "development-squad") DEVELOPMENT_SQUAD("development-squad");

        override fun toString():String{
            return value.toString()
        }
}
