/*
 * Handles taps on a prediction card. For both ids it first reports the holder's adapter position
 * to the delegate, then navigates through the presenter delegate's router to a predictions game
 * screen.
 */
package unnamed

import android.view.View
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.jalnenix.chelsea.delegate.cards.PredictionCardDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration

class PredictionCardClickListener (
	private val id: Int,
	private val delegate: PredictionCardDelegate,
	private val extra: Any,
	private val holder: SimpleDelegate.ViewHolder
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0 -> {
				// The position is read when the tap happens rather than when the card was bound.
				delegate.onCardClicked(holder.adapterPosition)
				with(delegate.presenterPredictionCardDelegate) {
					// The next-game screen receives the home and away scores currently selected in
					// the score delegates, read at tap time.
					router.navigate(
						PredictionsGameConfiguration("next-game",
							homeTeamScoreDelegate.getCurrentScore(),
							awayTeamScoreDelegate.getCurrentScore()))
						}
			}
			1 -> {
				delegate.onCardClicked(holder.adapterPosition)

				// The rules screen is opened with no scores.
				delegate.presenterPredictionCardDelegate.router.navigate(
					PredictionsGameConfiguration("rules"))
			}
		}
	}
}
