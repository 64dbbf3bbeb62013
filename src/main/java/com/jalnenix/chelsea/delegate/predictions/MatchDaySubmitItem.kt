/*
 * The submit row's data; isActive enables the button.
 */
package com.jalnenix.chelsea.delegate.predictions

data class MatchDaySubmitItem(override val isActive: Boolean) : PredictorDelegateItem
