/*
 * Describes a stats item by its images, a value and string resource ids for the description and
 * sharing.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import androidx.annotation.StringRes
import io.swagger.client.model.Image

interface MatchDaySubmittedStatsItem {

	val image: Image

	val descriptionString: Int

	val sharingImage: Image

	val value: Int

	@get:StringRes val shareDescription: Int
	@get:StringRes val shareTitle: Int
}
