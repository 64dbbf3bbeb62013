/*
 * Supplies the active flag that PredictionsDelegate copies onto its view holder.
 */
package com.jalnenix.chelsea.delegate.predictions

interface PredictorDelegateItem {
    val isActive: Boolean
}
