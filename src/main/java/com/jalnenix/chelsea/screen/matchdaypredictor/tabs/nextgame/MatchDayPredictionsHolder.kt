package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

data class MatchDayPredictionsHolder(
    val userPredictions: MutableMap<Int, UserPrediction> = mutableMapOf()
) {
    /**
     * Server question id for each key, recorded when the game state is read.
     */
    val questionIds: MutableMap<Int, Int> = mutableMapOf()

    operator fun set(questionId: Int, choiceId: Int) {
        // Takes the stored entry's questionId, else the id recorded for this key, or -1 when neither exists.
        val previousQuestionId = userPredictions[questionId]?.questionId ?: questionIds[questionId] ?: -1
        userPredictions[questionId] = UserPrediction(previousQuestionId, choiceId)
    }
}
