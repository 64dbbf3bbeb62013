/*
 * Binds a season-selector row that shows check-in and streak text and a season spinner, and
 * reports the picked season through onSeasonSelected. The text uses first-person or named-user
 * strings depending on isSelf. Binding clears the spinner listeners, installs a fresh adapter and
 * selection, and then reattaches a listener that maps the position back into data.seasons.
 */
package com.jalnenix.chelsea.screen.usercheckins.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.SpinnerOnItemSelectedListener
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources

class SeasonSelectorDelegate(
    private val onSeasonSelected: (String) -> Unit
) : SimpleDelegate<SeasonSelectorData>(R.layout.delegate_user_checkins_season_selector) {

    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {

        // Runs once per created holder, so the icon opens the spinner's dropdown for every later
        // bind without being set up again.
        view.findViewById<ImageView>(R.id.match_checkins_season_selector_icon)
                .setOnClickListener {
                    view.findViewById<Spinner>(R.id.match_checkins_season_selector).performClick()
                }
        return super.onCreateViewHolder(parent, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: SeasonSelectorData) {
        // For other users, userName is the first format argument, followed by the check-in and
        // match counts as strings.
        holder.containerView.findViewById<TextView>(R.id.match_checkins_checked_in_count).text =
                if (data.isSelf)
                    holder.resources.getString(R.string.full_profile_all_check_ins_streak_own, data.checkinsCount.toString(), data.matchesCount.toString())
                else holder.resources.getString(R.string.full_profile_all_check_ins_streak, data.userName, data.checkinsCount.toString(), data.matchesCount.toString())
        holder.containerView.findViewById<TextView>(R.id.match_checkins_streak).apply {
            visibility = if (data.showStreak) View.VISIBLE else View.GONE
            // The text is cleared when the streak is hidden, so a recycled view does not keep an
            // earlier row's streak.
            text = when {
                !data.showStreak -> null
                data.isSelf -> holder.resources.getString(R.string.full_profile_check_in_streak_own, data.streak.toString())
                else -> holder.resources.getString(R.string.full_profile_check_in_streak, data.userName, data.streak.toString())
            }
        }
        // Detach listeners so rebinding the adapter and selection doesn't report a user choice
        holder.containerView.findViewById<Spinner>(R.id.match_checkins_season_selector).apply {
            setOnTouchListener(null)
            onItemSelectedListener = null
        }
        val context = holder.context
        // A new adapter is built on every bind from data.seasons, with each item using the spinner
        // item layout and its text view id.
        val adapter = ArrayAdapter(context, R.layout.delegate_user_checkins_season_spinner_item, R.id.delegate_user_checkins_spinner_item_text, data.seasons)
        holder.containerView.findViewById<Spinner>(R.id.match_checkins_season_selector).adapter = adapter
        // selectedSeasonIndex must be a valid index into data.seasons, and it is applied while no
        // listener is attached.
        holder.containerView.findViewById<Spinner>(R.id.match_checkins_season_selector).setSelection(data.selectedSeasonIndex)
        // The position indexes the same list the adapter shows, so position 2 reports seasons[2].
        val listener = SpinnerOnItemSelectedListener { position -> onSeasonSelected(data.seasons[position]) }
        holder.containerView.findViewById<Spinner>(R.id.match_checkins_season_selector).apply {
            // The same listener object is registered for both touches and item selection.
            setOnTouchListener(listener)
            onItemSelectedListener = listener
        }
    }
}
