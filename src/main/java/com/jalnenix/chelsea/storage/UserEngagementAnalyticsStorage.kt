/*
 * Exposes two array properties backed by the given Storage through delegation, each declared with
 * an empty-array default.
 */
package com.jalnenix.chelsea.storage

import com.jalnenix.common.storage.Storage
import com.jalnenix.common.storage.StoragePropertyDelegate

class UserEngagementAnalyticsStorage(storage: Storage) : StoragePropertyDelegate(storage) {

    var appLaunches: LongArray by default(longArrayOf())

    var commentedMatchIds: IntArray by default(intArrayOf())
}
