/*
 * Keeps a set of ids for each user id. cacheId adds to the map in place and returns a new wrapper
 * over that same map, not a copy. Lookups give null for unknown users.
 */
package co.ix.chelsea.auth.gigya

import androidx.annotation.Keep

@Keep
data class UsersCachedIds(
    val usersCachedIds :MutableMap<String, MutableSet<String>> = mutableMapOf()
){
    fun cacheId(userId :String, id :String) :UsersCachedIds {
        val cached = usersCachedIds[userId] ?: mutableSetOf()
        cached.add(id)
        usersCachedIds[userId] = cached
        return UsersCachedIds(usersCachedIds)
    }

    fun cachedIdsFor(userId :String) :Set<String>? {
        return usersCachedIds[userId]
    }

    fun isCached(userId :String, id :String) :Boolean? {
        return usersCachedIds[userId]?.contains(id)
    }
}
