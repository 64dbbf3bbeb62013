/*
 * Supplies a corner radius in pixels, read from the layout's context resources each time it is
 * called.
 */
package unnamed

import com.chelseafc.the5thstand.R
import com.lorrovia.sdk.ubform.customViews.ShadowLinearLayout

class ShadowCornerRadiusProvider (
	private val id: Int,
	private val layout: ShadowLinearLayout
) : () -> Float {
	override fun invoke(): Float {
		val context = layout.context
		return when (id){
			// Id 0 adds the banner padding to the layout radius, e.g. 16 + 8 = 24. Any other id
			// halves the card radius, e.g. 12 / 2 = 6.
			0 -> context.resources.getDimensionPixelSize(R.dimen.ub_banner_padding) + layout.radius
			else -> context.resources.getDimensionPixelSize(R.dimen.ub_card_radius) / 2f
		}
	}
}
