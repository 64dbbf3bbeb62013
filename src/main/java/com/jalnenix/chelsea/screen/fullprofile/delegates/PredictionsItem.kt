/*
 * Holds a predictor position, a best score and a best finish, each with a match name and a
 * nullable timestamp.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import java.sql.Timestamp

data class PredictionsItem(
    val position: Int,
    val bestScore: Int,
    val bestFinish: Int,
    val bestScoreMatchName: String,
    val bestScoreMatchDate: Timestamp?,
    val bestFinishMatchName: String,
    val bestFinishMatchDate: Timestamp?
)
