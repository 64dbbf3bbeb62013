package com.zalvenia.datamodels.comment

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding succeeds when keys are absent.
 */
@Serializable
data class DeleteCommentResponse (
    /**
     * Optional.
     */
    val kind: String? = null,

    /**
     * Optional. Whether the comment was permanently deleted or not.
     */
    val permanentdelete: Boolean? = null,

    /**
     * Optional. The deleted comment.
     */
    val comment: Comment? = null
)
