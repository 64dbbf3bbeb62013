/*
 * Bundles mapped list rows with the boxset title and an optional sharing URL.
 */
package com.jalnenix.chelsea.screen.boxset.item

data class MappedBoxsetInfo(val items: List<Any>, val boxsetTitle: String, val mobileSharingUrl: String?)
