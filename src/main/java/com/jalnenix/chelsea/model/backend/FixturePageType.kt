/*
 * Ties the two fixture page kinds to the string each carries in value.
 */
package com.jalnenix.chelsea.model.backend

enum class FixturePageType(val value: String) {
    FIXTURES("fixtures"),
    RESULTS("results"),
    ;
}
