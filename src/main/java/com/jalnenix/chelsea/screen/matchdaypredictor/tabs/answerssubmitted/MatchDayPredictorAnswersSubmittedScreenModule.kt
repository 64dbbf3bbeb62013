/*
 * Declares an empty class with no members, state or behavior.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

class MatchDayPredictorAnswersSubmittedScreenModule
