/*
 * Lists the four player roles. Each constant maps to the same lowercase JSON string through @Json,
 * and toString returns that string rather than the constant name.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
 *
 * Values: goalkeeper,defender,midfielder,forward
 */
enum class PlayerRole(val value: kotlin.String){
            @Json(name = "goalkeeper") GOALKEEPER("goalkeeper"),
            @Json(name = "defender") DEFENDER("defender"),
            @Json(name = "midfielder") MIDFIELDER("midfielder"),
            @Json(name = "forward") FORWARD("forward");

        override fun toString():String{
            return value.toString()
        }
}
