/*
 * Forwards taps on the score selector's buttons to its optional listeners: id 0 increases the
 * value and id 1 decreases it. A null listener does nothing.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.screen.matchdaypredictor.SelectScoreView

class SelectScoreButtonClickListener (
	private val id: Int,
	private val scoreView: SelectScoreView
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0 -> scoreView.onIncreaseValueListener?.invoke()
			1 -> scoreView.onDecreaseValueListener?.invoke()
		}
	}
}
