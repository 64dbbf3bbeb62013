/*
 * Maps a riddle embed-template response to a RiddleModel, placing the riddle's id into the
 * template; the last three model fields are left null.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.model.RiddleModel
import io.reactivex.functions.Function
import io.swagger.client.model.GetRiddleEmbedCodeTemplate
import io.swagger.client.model.Riddle

object RiddleModelMapper {
	@JvmStatic
	fun instance(riddle: Riddle): Function<Response<GetRiddleEmbedCodeTemplate>, RiddleModel> {
		return Function { (data, error) ->
			data?.let { response ->
				val embedCodeTemplate = response.embedCodeTemplate
					.replace("{riddleId}", riddle.riddleId.toString())
				RiddleModel(riddle.type, riddle.riddleId, embedCodeTemplate, null, null, null)
			} ?: throw (error ?: IllegalStateException("Riddle embed code template without data and error"))
		}
	}
}
