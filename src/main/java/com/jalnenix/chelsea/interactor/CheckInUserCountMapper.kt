/*
 * Maps a check-in user to its check-in count for Rx pipelines.
 */
package com.jalnenix.chelsea.interactor

import io.reactivex.functions.Function
import io.swagger.client.model.CheckInUser

object CheckInUserCountMapper : Function<CheckInUser, Any?> {
    override fun apply(t: CheckInUser) = t.checkInCount
}
