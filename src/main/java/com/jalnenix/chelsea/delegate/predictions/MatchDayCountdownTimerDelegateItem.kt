/*
 * Carries the match start timestamp and the active flag for the countdown row.
 */
package com.jalnenix.chelsea.delegate.predictions

import java.sql.Timestamp

class MatchDayCountdownTimerDelegateItem(val matchStartTime: Timestamp,
                                         override val isActive: Boolean) : PredictorDelegateItem
