/*
 * Storage-backed holder for app launch times and commented match ids. Each property is delegated
 * via default(...), which is given an empty array.
 */
package co.ix.analytics.userengagement

import com.jalnenix.common.storage.Storage
import com.jalnenix.common.storage.StoragePropertyDelegate

class UserEngagementAnalyticsStorage(storage: Storage) : StoragePropertyDelegate(storage) {

    var appLaunches: LongArray by default(longArrayOf())

    var commentedMatchIds: IntArray by default(intArrayOf())
}
