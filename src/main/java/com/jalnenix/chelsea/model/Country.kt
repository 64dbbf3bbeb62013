/*
 * Holds a country's name and flag image; two countries are equal when both fields match, and the
 * hash is 31 * name hash + flag hash.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.Image

data class Country(val name: String,
                   val flag: Image) {

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other is Country -> name == other.name && flag == other.flag
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + flag.hashCode()
        return result
    }
}
