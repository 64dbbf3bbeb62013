/*
 * Holds the screen's analytics context: section is required, and every other field defaults to
 * null, or to false for trackScreenView.
 */
package com.jalnenix.chelsea.screen.comments.configuration

/**
 * Comment submission events copy the non-null fields; trackScreenView and analyticsTitle are not
 * read on that path.
 */
data class AnalyticsData (
    val section : String,
    val sectionL1 : String? = null,
    val sectionL2 : String? = null,
    val sectionL3 : String? = null,
    val contentName : String? = null,
    val contentId : String? = null,
    val contentCategory : String? = null,
    val contentSubcategory : String? = null,
    val contentType : String? = null,
    val matchId : Int? = null,
    val trackScreenView : Boolean = false,
    val analyticsTitle : String? = null
)
