/*
 * Builds a riddle model from a riddle card and an embed code template response. It fills the
 * card's riddle id into the template and turns the card date into relative time text through the
 * presenter's context.
 */
package com.jalnenix.chelsea.screen.follow

import android.content.Context
import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.ext.getRelativeTimeSpanText
import com.jalnenix.chelsea.model.RiddleModel
import io.reactivex.functions.Function
import io.swagger.client.model.GetRiddleEmbedCodeTemplate
import io.swagger.client.model.RiddleCard

class RiddleCardMapper(private val item: Any, private val presenter: FollowScreenPresenter) :
    Function<Response<GetRiddleEmbedCodeTemplate>, RiddleModel> {
    override fun apply(t: Response<GetRiddleEmbedCodeTemplate>): RiddleModel {
        val data = t.data
        if (data != null) {
            val riddleCard = item as RiddleCard
            val context: Context = presenter.context
            return RiddleModel(
                type = riddleCard.type,
                riddleId = riddleCard.riddleId,
                embedCode = data.embedCodeTemplate.replace("{riddleId}", "${riddleCard.riddleId}"),
                relativeDate = context.getRelativeTimeSpanText(riddleCard.date),
                comments = riddleCard.comments,
                cardId = riddleCard.id
            )
        } else {
            // A response without data rethrows its own error, or a new IllegalStateException when
            // it has none.
            throw t.error ?: IllegalStateException("Riddle embed code template without data and error")
        }
    }
}
