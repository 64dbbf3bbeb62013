package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

data class MatchDayPredictionsHolder(
    val userPredictions: MutableMap<Int, UserPrediction> = mutableMapOf()
) {
    operator fun set(questionId: Int, choiceId: Int) {
        // Takes the stored entry's questionId, or -1 when this key has none.
        val previousQuestionId = userPredictions[questionId]?.questionId ?: -1
        userPredictions[questionId] = UserPrediction(previousQuestionId, choiceId)
    }
}
