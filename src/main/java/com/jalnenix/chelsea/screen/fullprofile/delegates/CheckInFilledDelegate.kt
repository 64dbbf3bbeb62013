/*
 * Binds a horizontal, snapping list of check-in cards with a total count, an optional streak line
 * and a "view all" action. The card delegate passed in does two jobs: it draws the inner list's
 * items and it supplies the card width. That width sets the side margins that centre a card and
 * the list's fixed height. A holder is built once per view and then rebound with new data.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.ext.displayMetrics

import com.chelseafc.the5thstand.R

import com.jalnenix.chelsea.delegate.swimlane.BaseSwimlaneDelegate
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import co.ix.chelsea.screens.common.ext.context

class CheckInFilledDelegate(
    val itemDelegate: FullProfileCheckInCardDelegate,
    val onViewAllCheckInsClicked: () -> Unit
) : BaseSwimlaneDelegate<CheckInFilledItem, CheckInFilledDelegate.SwimlaneCheckInsHolder>(
    R.layout.delegate_full_profile_check_ins_filled
) {

    /**
     * Sets the text views before calling the base bind.
     */
    override fun onBindViewHolder(holder: SwimlaneCheckInsHolder, data: CheckInFilledItem) {
        holder.setItems(data.checkIns)
        holder.containerView.findViewById<TextView>(R.id.check_in_count).text = data.total.toString()
        val streak = data.streak.toString()
        // GONE rather than INVISIBLE, so a hidden streak line takes up no space.
        holder.containerView.findViewById<TextView>(R.id.check_in_streak).visibility =
            if (data.showStreak) View.VISIBLE else View.GONE
        if (data.showStreak) {
            val context = holder.context
            // A non-null userName picks the string that includes a name; null picks the other
            // string, which takes only the streak.
            val text = if (data.userName != null) {
                context.getString(R.string.full_profile_check_in_streak, data.userName, streak)
            } else {
                context.getString(R.string.full_profile_check_in_streak_own, streak)
            }
            holder.containerView.findViewById<TextView>(R.id.check_in_streak).text = text
        }
        super.onBindViewHolder(holder, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): SwimlaneCheckInsHolder {
        // Uses the card delegate's own width, so the margins below match the cards it lays out.
        val itemWidth = itemDelegate.calculateItemWidth(view.context)
        val displayMetrics = view.context.displayMetrics()
        // Side margin that centres a single item across the list's width. Example: (1080 -
        // 432) / 2 = 324 px on each side.
        val marginPadding = (displayMetrics.widthPixels - itemWidth) / 2
        val holder = SwimlaneCheckInsHolder(view, itemDelegate, marginPadding)
        // Set once, when the holder is created, so binding new data never adds another listener.
        holder.containerView.findViewById<TextView>(R.id.check_in_view_all).setOnClickListener { onViewAllCheckInsClicked() }
        val recyclerView: RecyclerView = holder.containerView.findViewById(R.id.check_ins_swimlane_recycler_view)
        // Example: a width of 432 gives 432 / 0.55 * 0.8 ≈ 628.4, truncated to 628 px.
        recyclerView.layoutParams.height = (itemWidth / 0.55F * 0.8).toInt()
        return holder
    }

    /**
     * The inner list is tied to the one card delegate and to the margin worked out in
     * onCreateViewHolder.
     */
    class SwimlaneCheckInsHolder(itemView: View, delegate: FullProfileCheckInCardDelegate, marginPadding: Int) :
        BaseSwimlaneDelegate.SwimlaneHolder(itemView) {

        override val recyclerView: RecyclerView = itemView.findViewById(R.id.check_ins_swimlane_recycler_view)
        override val delegatesManager: AdapterDelegatesManager = DefaultDelegatesManager().apply { addDelegate(delegate) }

        /**
         * The same marginPadding is passed as both of the last two arguments.
         */
        override val itemsDecoration: RecyclerView.ItemDecoration = ItemMarginDecoration(
            0,
            itemView.context.resources.getDimensionPixelSize(R.dimen.full_profile_checkins_items_spacing),
            marginPadding,
            marginPadding
        )

        init {
            // After a fling the snap helper settles the nearest card in the centre. The side
            // margins let the first and last cards reach the centre as well.
            LinearSnapHelper().attachToRecyclerView(recyclerView)
        }
    }
}
