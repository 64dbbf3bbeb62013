/*
 * Forwards a click on a favourite-player item to the delegate, passing the player info held by the
 * captured data. Id 0 is for the card, id 1 is for the edit control, and other ids do nothing.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerData
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerDelegate

class FavouritePlayerClickListener(
	private val id: Int,
	private val delegate: FavouritePlayerDelegate,
	private val data: FavouritePlayerData
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id) {
			0 -> delegate.onPlayerCardClicked(data.favouritePlayerInfo)
			1 -> delegate.onFavouritePlayerEditClicked(data.favouritePlayerInfo)
		}
	}
}
