/*
 * Two tag choices, each holding its string form in value.
 */
package com.jalnenix.chelsea.model.backend

enum class TagId(val value: String) {
    ALL("all"),
    NONE("none"),
    ;
}
