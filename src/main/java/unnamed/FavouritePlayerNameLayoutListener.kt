/*
 * Re-fits the favourite player's name text to a maximum width from the delegate whenever the
 * observed view's width changes.
 */
package unnamed

import android.view.View
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.fullprofile.delegates.AutoSizeTextView
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerDelegate

class FavouritePlayerNameLayoutListener (
	private val id: Int,
	private val holder: SimpleDelegate.ViewHolder,
	private val delegate: FavouritePlayerDelegate
) : View.OnLayoutChangeListener {
	override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
		when (id){
			0, 1 -> {
				// Only the width is compared. A move from 0..300 to 20..320 keeps the width at 300
				// and causes no resize. If the holder has no view with that id, or the view is not
				// an AutoSizeTextView, the cast throws.
				if (oldRight - oldLeft != right - left){
					(holder.containerView.findViewById(R.id.favourite_player_name) as AutoSizeTextView).updateSize(delegate.getPlayerNameMaxWidth(holder))
				}
			}
		}
	}
}
