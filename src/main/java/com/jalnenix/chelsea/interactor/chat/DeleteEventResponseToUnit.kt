/*
 * Discards a delete-event response, turning it into Unit for callers that do not need the body.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.chat.DeleteEventResponse
import io.reactivex.functions.Function

object DeleteEventResponseToUnit : Function<DeleteEventResponse, Unit> {
    override fun apply(response: DeleteEventResponse) = Unit
}
