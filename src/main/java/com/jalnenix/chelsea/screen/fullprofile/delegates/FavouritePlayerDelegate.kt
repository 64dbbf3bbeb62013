/*
 * Binds a favourite-player card, filling the image, the name, a season label and two stat pairs
 * whose values and labels depend on the player's role, and wiring the image and edit button to the
 * constructor callbacks. The name view's width limit is the card content's assumed width minus the
 * image, the edit button when visible, and their margins. getPlayerNameMaxWidth computes that
 * limit. Layout listeners attached in onCreateViewHolder and the last step of onBindViewHolder
 * pass it to the name view.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.assumedWidth
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.ProfileInfoPlayer
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources

class FavouritePlayerDelegate(
        private val onPlayerCardClicked: (ProfileInfoPlayer) -> Unit,
        private val onFavouritePlayerEditClicked: (ProfileInfoPlayer) -> Unit
) : SimpleDelegate<FavouritePlayerData>(R.layout.delegate_full_profile_favorite_player) {

    private lateinit var paint: Paint

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = super.onCreateViewHolder(parent)
        val originalPaint = holder.itemView.findViewById<AutoSizeTextView>(R.id.favourite_player_name).paint
        paint = Paint(originalPaint)
                .apply { textSize = holder.resources.getDimension(R.dimen.match_center_upcoming_header_date_size) }
        // Either view's layout can change the space left for the name, so a layout change in
        // either one recomputes the width and pushes it to the name view.
        holder.itemView.findViewById<TextView>(R.id.favourite_player_edit_button).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            holder.itemView.findViewById<AutoSizeTextView>(R.id.favourite_player_name).updateSize(getPlayerNameMaxWidth(holder))
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.favourite_player_card_content).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            holder.itemView.findViewById<AutoSizeTextView>(R.id.favourite_player_name).updateSize(getPlayerNameMaxWidth(holder))
        }
        return holder
    }

    /**
     * Example: content 300, horizontal margin 16, image 64, image end margin 12, and a visible
     * edit button with margins 8 + 8 and width 40 give 300 - 16 - 64 - 12 - 56 = 152.
     */
    fun getPlayerNameMaxWidth(holder: ViewHolder): Int {
        // The button and its margins take space only while it is visible, so a hidden button frees
        // that whole width for the name.
        val editButtonWidth = if (holder.itemView.findViewById<TextView>(R.id.favourite_player_edit_button).visibility == View.VISIBLE) {
            holder.resources.getDimensionPixelOffset(R.dimen.favourite_player_card_edit_button_margin_start) +
            holder.resources.getDimensionPixelOffset(R.dimen.favourite_player_card_edit_button_margin_end) +
            holder.itemView.findViewById<TextView>(R.id.favourite_player_edit_button).assumedWidth
        } else { 0 }

        return holder.itemView.findViewById<ConstraintLayout>(R.id.favourite_player_card_content).assumedWidth -
               holder.resources.getDimensionPixelOffset(R.dimen.favourite_player_card_horizontal_margin) -
               holder.itemView.findViewById<FrescoModelLoadingImageView>(R.id.favourite_player_image).assumedWidth -
               holder.resources.getDimensionPixelOffset(R.dimen.favourite_player_card_image_margin_end) -
               editButtonWidth
    }

    override fun onBindViewHolder(holder: ViewHolder, data: FavouritePlayerData) {
        // Only the image carries the card click, and it reports the player bound at this time.
        holder.itemView.findViewById<FrescoModelLoadingImageView>(R.id.favourite_player_image).setOnClickListener {
            onPlayerCardClicked(data.favouritePlayerInfo)
        }
        // This visibility feeds getPlayerNameMaxWidth, so it has to be set before the size update
        // at the end of this method.
        holder.itemView.findViewById<TextView>(R.id.favourite_player_edit_button).visible = data.isOwnProfile
        holder.itemView.findViewById<TextView>(R.id.favourite_player_edit_button).setOnClickListener {
            onFavouritePlayerEditClicked(data.favouritePlayerInfo)
        }
        holder.itemView.findViewById<FrescoModelLoadingImageView>(R.id.favourite_player_image).imageModelLoadingManager.load(data.favouritePlayerInfo.image)
        holder.itemView.findViewById<AutoSizeTextView>(R.id.favourite_player_name).let { playerNameView ->
            playerNameView.text = data.favouritePlayerInfo.name
        }
        holder.itemView.findViewById<TextView>(R.id.favourite_player_season_stats).let { seasonStatsView ->
            seasonStatsView.text = seasonStatsView.resources.getString(R.string.full_profile_current_player_season_stats, data.favouritePlayerInfo.stats?.seasonName.orEmpty())
        }
        holder.itemView.findViewById<TextView>(R.id.favourite_player_appearances).let { appearancesView ->
            appearancesView.text = data.favouritePlayerInfo.stats?.appearances.convertStatToDisplayValue(holder.context)
        }
        holder.itemView.findViewById<TextView>(R.id.favourite_player_clean_sheets).let { cleanSheetsView ->
            cleanSheetsView.text = when(data.favouritePlayerInfo.role) {
                io.swagger.client.model.PlayerRole.GOALKEEPER -> data.favouritePlayerInfo.stats?.cleanSheets
                else -> data.favouritePlayerInfo.stats?.goals
            }.convertStatToDisplayValue(holder.context)
        }
        holder.itemView.findViewById<TextView>(R.id.favourite_player_clean_sheets_label).let { cleanSheetsLabelView ->
            cleanSheetsLabelView.setText(when(data.favouritePlayerInfo.role) {
                io.swagger.client.model.PlayerRole.GOALKEEPER -> R.string.full_profile_current_player_clean_sheets
                else -> R.string.full_profile_current_player_goals
            })
        }
        holder.itemView.findViewById<TextView>(R.id.favourite_player_saves).let { savesView ->
            savesView.text = when(data.favouritePlayerInfo.role) {
                io.swagger.client.model.PlayerRole.GOALKEEPER -> data.favouritePlayerInfo.stats?.saves
                else -> data.favouritePlayerInfo.stats?.assists
            }.convertStatToDisplayValue(holder.context)
        }
        holder.itemView.findViewById<TextView>(R.id.favourite_player_saves_label).let { savesLabelView ->
            savesLabelView.setText(when(data.favouritePlayerInfo.role) {
                io.swagger.client.model.PlayerRole.GOALKEEPER -> R.string.full_profile_current_player_saves
                else -> R.string.full_profile_current_player_assists
            })
        }

        // Runs after the text and the edit button visibility are set, so the limit matches the
        // data just bound even if no layout pass follows.
        holder.itemView.findViewById<AutoSizeTextView>(R.id.favourite_player_name).updateSize(getPlayerNameMaxWidth(holder))
    }
}
