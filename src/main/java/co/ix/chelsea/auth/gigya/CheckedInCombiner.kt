/*
 * Decides whether the current user is checked in to the one match whose id is given to the
 * constructor.
 */
package co.ix.chelsea.auth.gigya

import com.gojuno.koptional.Optional
import io.reactivex.functions.BiFunction

class CheckedInCombiner(private val matchId: String) : BiFunction<UsersCachedIds, Optional<UserInfo>, Boolean> {
  override fun apply(cache: UsersCachedIds, value: Optional<UserInfo>): Boolean {
    // No user, or a user whose userId is null, gives false; for example, userId "u1" gives
    // cache.isCached("u1", matchId).
    return value.toNullable()?.let { userInfo ->
      userInfo.userId?.let { userId -> cache.isCached(userId, matchId) }
    } ?: false
  }
}
