/*
 * Holds the string value used to report a comment as abuse.
 */
package com.zalvenia.datamodels.comment

object CommentReportType {
    const val ABUSE = "abuse"
}
