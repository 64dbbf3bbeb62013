/*
 * Maps an optional user to an optional userId; an empty Optional and a user whose userId is null
 * both give None.
 */
package co.ix.chelsea.auth.gigya

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.functions.Function

object UserIdFunction : Function<Optional<UserInfo>, Optional<String>> {
  override fun apply(optionalUserInfo: Optional<UserInfo>) = optionalUserInfo.toNullable()?.userId.toOptional()
}
