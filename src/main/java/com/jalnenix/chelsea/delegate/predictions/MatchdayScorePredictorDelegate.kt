/*
 * Fills the match-score prediction row from its item. It gives each team's score range to the
 * presenter's two score delegates and binds them to the home and away selector views. It then
 * writes the question number, subtitle, date, venue and logos, and sets the active or inactive
 * look. Recycling the row unbinds both selectors through the presenter, which is shared by every
 * row this delegate binds.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchdaypredictor.SelectScoreView
import com.jalnenix.chelsea.view.predictionsgame.PredictionsGameTriangleView
import com.jalnenix.common.image.FrescoModelLoadingImageView

import java.text.SimpleDateFormat
import java.util.Locale
import co.ix.chelsea.screens.common.ext.context
import com.jalnenix.chelsea.ext.replaceSpaceWithNbsp

class MatchdayScorePredictorDelegate(
        private val presenter: PresenterMatchDayScorePredictorDelegate
) : SimpleDelegate<MatchdayScorePredictorDelegateItem>(R.layout.delegate_matchday_score_predictor) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchdayScorePredictorDelegateItem) {
        data.let {

            // Ranges are set on both score delegates before either is bound to its view, so the
            // minimum and maximum are already in place when the selectors are attached.
            presenter.apply {
                this.homeTeamScoreDelegate.setupMinMaxValues(
                        it.scoreViewDelegateData.homeTeamScoreMinimumValue,
                        it.scoreViewDelegateData.homeTeamScoreMaximumValue
                )
                this.awayTeamScoreDelegate.setupMinMaxValues(
                        it.scoreViewDelegateData.awayTeamScoreMinimumValue,
                        it.scoreViewDelegateData.awayTeamScoreMaximumValue
                )
            }

            this@MatchdayScorePredictorDelegate.presenter.homeTeamScoreDelegate.bindSelectScoreView(
                    holder.containerView
                            .findViewById<SelectScoreView>(R.id.home_team_score), 52342)
            this@MatchdayScorePredictorDelegate.presenter.awayTeamScoreDelegate.bindSelectScoreView(
                    holder.containerView
                            .findViewById<SelectScoreView>(R.id.away_team_score), 93943)


            // questionNumber is already a String in this item, so it is set directly with no
            // conversion.
            holder.containerView
                    .findViewById<TextView>(R.id.matchday_predict_score_point_number)
                    .text = it.questionNumber

            holder.containerView
                    .findViewById<TextView>(R.id.matchday_predict_score_subtitle)
                    .apply {
                        // The team names are formatted into one string first and then passed
                        // through replaceSpaceWithNbsp. That result either stands alone or is
                        // inserted into the competition format.
                        text = holder.context.getString(R.string.score_prediction_match_teams, it.homeTeamName, it.awayTeamName).replaceSpaceWithNbsp().let { teams ->
                            when {
                                // A null or empty competition falls to the else branch and shows
                                // only the teams string. Any other value is combined with the
                                // teams through the competition template.
                                !it.competition.isNullOrEmpty() ->
                                    holder.context
                                            .getString(R.string.score_prediction_match_teams_with_competition, it.competition, teams)
                                else ->
                                    teams
                            }
                        }
                    }
            holder.containerView
                    .findViewById<TextView>(R.id.matchday_predict_score_date_venue)
                    .apply {
                        // With a date, the date and time are formatted by two SimpleDateFormat
                        // patterns read from string resources, using the device's default locale,
                        // and a missing venue becomes an empty string. With no date, the raw venue
                        // is shown; it can be null, which leaves the view blank.
                        text = it.matchDate?.let { date ->
                            holder.context
                                    .getString(R.string.score_prediction_match_date_time_venue,
                                    SimpleDateFormat(holder.context
                                            .getString(R.string.score_prediction_date_format),
                                            Locale.getDefault()).format(date),
                                    SimpleDateFormat(holder.context
                                            .getString(R.string.score_prediction_time_format),
                                            Locale.getDefault()).format(date),
                                    it.venue.orEmpty()
                            )
                        } ?: it.venue
                    }
            holder.containerView
                    .findViewById<FrescoModelLoadingImageView>(R.id.home_team_logo)
                    .imageModelLoadingManager.load(it.homeTeamLogo)
            holder.containerView
                    .findViewById<FrescoModelLoadingImageView>(R.id.away_team_logo)
                    .imageModelLoadingManager.load(it.awayTeamLogo)

            // These two visibility rules match in effect: both views are visible only when the
            // item is inactive and are gone when it is active.
            holder.containerView
                    .findViewById<View>(R.id.matchday_predict_score_clickable_view)
                    .let { view ->
                        view.visibility = if (!it.isActive) View.VISIBLE else View.GONE
                    }
            holder.containerView
                    .findViewById<View>(R.id.matchday_predict_score_point_number_overlay)
                    .let { view ->
                        view.visibility = if (it.isActive) View.GONE else View.VISIBLE
                    }

            holder.containerView
                    .findViewById<PredictionsGameTriangleView>(R.id.matchday_predict_score_background)
                    .apply {
                        // Active rows use plain warm grey. Inactive rows composite the translucent
                        // white colour resource over warm grey, and the triangle background is
                        // drawn with that blended colour.
                        val color: Int = if (it.isActive)
                            ContextCompat.getColor(holder.context,
                                    R.color.warm_grey)
                        else
                            ColorUtils.compositeColors(
                                    ContextCompat.getColor(holder.context,
                                            R.color.colour_transparency_white_80),
                                    ContextCompat.getColor(holder.context,
                                            R.color.warm_grey))
                        setColor(color)
                    }
        }
    }

    /**
     * Only the score selector views are released here. Logos, texts and visibility stay as they
     * are and are overwritten on the next bind.
     */
    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        presenter.unbindSelectedScoreViews()
    }
}
