/*
 * Implements the full profile view as a recycler-based screen fragment with a favourite-player
 * selector shown in a bottom sheet. The list goes through the loading-view delegate, while the
 * selector reuses a single view holder made by the injected delegate. That holder must exist,
 * which showFavouritePlayerSelector ensures, before items or loading state reach it; calls made
 * earlier are ignored. onDestroyView dismisses the sheet and drops both references so the next
 * opening rebuilds them.
 */
package com.jalnenix.chelsea.screen.fullprofile

import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalnenix.chelsea.delegate.ArcItemsViewDelegate.ViewHolder
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerSelectorData
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerSelectorDelegate
import com.jalnenix.chelsea.view.arcview.ArcItemsView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import javax.inject.Inject

class FullProfileScreenFragment : BaseScreenFragment<FullProfileScreenContract.Presenter>(), FullProfileScreenContract.View {

	/**
	 * Created lazily on the first selector opening and kept until onDestroyView, so the selector's
	 * state survives between openings.
	 */
	private var favouritePlayerViewHolder: ViewHolder? = null
	/**
	 * Holds the sheet only while one was successfully shown, so closeFavouritePlayerSelector and
	 * onDestroyView have something to dismiss.
	 */
	private var bottomSheetDialog: BottomSheetDialog? = null

	@Inject lateinit var favouritePlayerDelegate: FavouritePlayerSelectorDelegate
	@Inject lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

	override fun getMenuDelegate(): MenuDelegate? = null
	override val contentLayout: Int = R.layout.screen_full_profile
	override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

	override fun bindViews() {
		super.bindViews()
		setupToolbar()
		// requireView throws if no view exists, so this depends on bindViews running after the
		// content layout is inflated.
		recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
	}

	override fun showFavouritePlayerSelector() {
		context?.let {
			// The holder is built against a throwaway FrameLayout parent on first use and reused
			// afterwards; a new BottomSheetDialog is still made on every call.
			val viewHolder = favouritePlayerViewHolder
					?: favouritePlayerDelegate.onCreateViewHolder(FrameLayout(it)).apply { favouritePlayerViewHolder = this }
			val dialog = BottomSheetDialog(it)
			// The dialog is stored only when showInDialog reports true; the lambda hands resetData
			// to showInDialog for the reused holder.
			if (viewHolder.showInDialog(dialog) { viewHolder.resetData() }) {
				bottomSheetDialog = dialog
			}
		}
	}

	// Clears the current selection and switches the selector back to the men's team
	private fun ViewHolder.resetData() {
		itemView.findViewById<ArcItemsView>(R.id.arc_view).onItemSelectedListener = null
		favouritePlayerDelegate.selectedItem = null
		itemView.findViewById<RadioGroup>(R.id.favourite_player_team_selector).check(R.id.favourite_player_selector_team_men)
	}

	override fun setItems(items: List<Any>) = loadingViewDelegate.setItems(items)

	override fun setFavouritePlayerSelectorItems(data: FavouritePlayerSelectorData) {
		// Data that arrives before the selector has ever been opened is dropped, because no holder
		// exists yet.
		favouritePlayerViewHolder?.let {
			favouritePlayerDelegate.onBindViewHolder(it, data)
		}
	}

	override fun showFavouritePlayerSelectorLoading(show: Boolean) {
		favouritePlayerViewHolder?.showLoading(show)
	}

	override fun closeFavouritePlayerSelector() {
		bottomSheetDialog?.dismiss()
	}

	override fun updateTitle(ownedProfile: Boolean) {
		setupToolbar(titleResId = if (ownedProfile) R.string.full_profile_title_own else R.string.full_profile_title_not_owned)
	}

	/**
	 * Dismisses before clearing so the sheet does not outlive the view, and drops the holder so
	 * the next opening creates it again.
	 */
	override fun onDestroyView() {
		bottomSheetDialog?.dismiss()
		bottomSheetDialog = null
		favouritePlayerViewHolder = null
		super.onDestroyView()
	}
}
