/*
 * Binds match cards into the match card layout. After the base bind fills the common fields, it
 * sets the competition name, a venue-and-date line, the team names and the team logos. The date is
 * formatted with a pattern from resources, and nullable venue and competition data degrade to
 * empty or null text.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import android.annotation.SuppressLint
import android.widget.TextView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.ChatHubCard
import java.text.SimpleDateFormat
import java.util.Locale
import co.ix.chelsea.screens.common.ext.context
import com.jalnenix.chelsea.model.shortNameOrName

class MatchCardDelegate(
	onCardClicked: (ChatHubCard) -> Unit
) : BaseChatHubCardDelegate<MatchChatHubCardWrapper>(onCardClicked,
	R.layout.delegate_chat_hub_match_card) {

	@SuppressLint("SimpleDateFormat")
	override fun onBindViewHolder(holder: ViewHolder, data: MatchChatHubCardWrapper) {
		super.onBindViewHolder(holder, data)

		val card = data.card

		val tournamentNameView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_tournament_name)
		// The text is null when the card has no competition stage or that stage has no
		// competition.
		tournamentNameView.text = card.competitionStage?.competition?.name

		// A new formatter is built on each bind from the string-resource pattern and the device's
		// default locale, so month and day names follow the current locale.
		val dateFormatter = SimpleDateFormat(
			holder.context.getString(R.string.fixture_cell_date_format),
			Locale.getDefault())
		val formattedDate = dateFormatter.format(card.kickOffDate)

		val stadiumDateView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_stadium_name_date)
		stadiumDateView.text =
			holder.context
				.getString(R.string.slash_text_divider_template, card.venue?.name.orEmpty(), formattedDate)

		val homeTeamNameView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_home_team_name)
		homeTeamNameView.text = card.homeTeam.shortNameOrName

		val awayTeamNameView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_away_team_name)
		awayTeamNameView.text = card.awayTeam.shortNameOrName

		val homeTeamImageView: FrescoModelLoadingImageView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_home_team_image)
		homeTeamImageView.imageModelLoadingManager.load(card.homeTeam.logo)

		val awayTeamImageView: FrescoModelLoadingImageView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_away_team_image)
		awayTeamImageView.imageModelLoadingManager.load(card.awayTeam.logo)
	}
}
