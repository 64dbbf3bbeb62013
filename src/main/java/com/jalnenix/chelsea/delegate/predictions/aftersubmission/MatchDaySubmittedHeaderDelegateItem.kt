/*
 * Fieldless item type; instances differ only by identity.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

class MatchDaySubmittedHeaderDelegateItem
