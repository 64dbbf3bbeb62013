/*
 * Holds a mixed item list plus flags for empty men and women predictors.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

data class PredictorPositionItem(val items: List<Any>,
                                 val isMenPredictorEmpty: Boolean,
                                 val isWomenPredictorEmpty: Boolean)
