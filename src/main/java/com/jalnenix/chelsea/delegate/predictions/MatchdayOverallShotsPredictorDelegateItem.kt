/*
 * Immutable value describing one shots-prediction row, with equality and hashing over all five
 * fields.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.swagger.client.model.Image

class MatchdayOverallShotsPredictorDelegateItem(
        val questionNumber: Int,
        val bgImage: Image?,
        val minValue: Int,
        val maxValue: Int,
        override val isActive: Boolean
) : PredictorDelegateItem {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is MatchdayOverallShotsPredictorDelegateItem ->
            questionNumber == other.questionNumber &&
                    bgImage == other.bgImage &&
                    minValue == other.minValue &&
                    maxValue == other.maxValue &&
                    isActive == other.isActive
        else -> false
    }

    /**
     * Example: questionNumber 3, no image, range 0 to 10 and active gives 3, 93, 2883, 89383, then
     * 2770874. A null bgImage contributes 0. Equal items always produce equal hashes because the
     * same fields feed both methods.
     */
    override fun hashCode(): Int {
        var result = questionNumber
        result = 31 * result + (bgImage?.hashCode() ?: 0)
        result = 31 * result + minValue
        result = 31 * result + maxValue
        result = 31 * result + (if (isActive) 1 else 0)
        return result
    }

    override fun toString(): String =
            "MatchdayOverallShotsPredictorDelegateItem(questionNumber=$questionNumber, bgImage=$bgImage, " +
                    "minValue=$minValue, maxValue=$maxValue, isActive=$isActive)"
}
