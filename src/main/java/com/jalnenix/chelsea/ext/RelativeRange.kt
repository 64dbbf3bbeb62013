/*
 * Turns a span in one time unit into a half-open millisecond range with a format resource.
 */
package com.jalnenix.chelsea.ext

import java.util.concurrent.TimeUnit

class RelativeRange(
    val timeUnit: TimeUnit,
    from: Long,
    until: Long,
    val format: Int
) {
    val range = timeUnit.toMillis(from) until timeUnit.toMillis(until)
}
