/*
 * Exposes a CheckInUser's checkInCount as a stateless RxJava Function from CheckInUser to Int.
 */
package co.ix.chelsea.interactors

import io.reactivex.functions.Function
import io.swagger.client.model.CheckInUser

object CheckInUserCount : Function<CheckInUser, Int> {
    override fun apply(t: CheckInUser): Int {
        return t.checkInCount
    }
}
