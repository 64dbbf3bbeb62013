/*
 * Holds the current environment and the string pairs to choose between.
 */
package com.jalnenix.chelsea.model

data class SelectableEnvironment(
        val currentEnviroment: String,
        val enviroments: List<Pair<String, String>>
)
