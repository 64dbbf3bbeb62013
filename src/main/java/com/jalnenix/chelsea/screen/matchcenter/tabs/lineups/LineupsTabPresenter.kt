/*
 * Presenter for the match centre lineups tab: it shows both teams' lineups once the match reports
 * them, and before that it shows the first-team squad under a release countdown. attachView
 * subscribes to the live match feed, and each match summary switches to either the lineups feed or
 * the squad page feed, whose result is handled by the runtime type of its data. The results are
 * kept in shared lists (homeTeamData, awayTeamData, squad) so that onTeamSwitchClicked and later
 * emissions can redisplay them without reloading. selectedTeamIdx records the user's choice of
 * team across emissions, and refresh asks the refresh interactor to reload the match.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import android.content.res.Resources

import androidx.lifecycle.Lifecycle

import co.ix.analytics.userengagement.FeatureInteraction
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.model.lineups.LineupsItem
import com.jalnenix.chelsea.model.lineups.LineupsPlayer
import com.jalnenix.chelsea.model.lineups.LineupsReleaseCountdown
import com.jalnenix.chelsea.model.lineups.LineupsSquadTitle
import com.jalnenix.chelsea.model.lineups.LineupsTitle
import com.jalnenix.chelsea.model.lineups.PlayerModel
import com.jalnenix.chelsea.model.lineups.TeamSwitcher
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterUtils
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.BasePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Lineup
import io.swagger.client.model.Lineups
import io.swagger.client.model.MatchEvent
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.Page
import io.swagger.client.model.PathConfiguration
import io.swagger.client.model.Player
import io.swagger.client.model.PlayerCard
import io.swagger.client.model.PlayerRole
import io.swagger.client.model.Team
import io.swagger.client.model.TeamConfig
import io.swagger.client.model.TeamTab

import java.util.concurrent.TimeUnit

import timber.log.Timber
import com.jalnenix.chelsea.model.gropedByKind
import com.jalnenix.chelsea.model.isChelsea
import com.jalnenix.chelsea.ext.handleLangTemplate

class LineupsTabPresenter(
	private val lang: String,
	private val teamKind: TeamConfig.KindEnum,
	private val lineupsReleaseDateMillis: Long,
	private val resources: Resources,
	private val bootstrap: MultilangBootstrap,
	private val matchRefreshInteractor: MatchRefreshInteractor,
	sportInteractor: SportInteractor,
	paths: PathConfiguration,
	contentIntertactor: ContentInteractor,
	private val screenConfig: MatchCenterScreenContract.Configuration,
	private val lifecycleManager: LifecycleManager,
	private val userEngagementAnalytics: UserEngagementAnalytics,
	private val matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider
) : BasePresenter<LineupsTabContract.View>(), LineupsTabContract.Presenter {

	/**
	 * The match and lineups feeds are keyed by match id; the squad feed is keyed by the first-team
	 * content path with the language filled in.
	 */
	private val matchFeed = sportInteractor.scoreboard[screenConfig.matchId]
	private val lineupsFeed = sportInteractor.lineups[screenConfig.matchId]
	private val squadFeed = contentIntertactor.page[paths.firstTeamContentPath.handleLangTemplate(lang)]
	/**
	 * Both team lists are refilled in place by addTeamLineup, so the view can be handed the same
	 * list object again.
	 */
	private val homeTeamData = mutableListOf<LineupsItem>()
	private val awayTeamData = mutableListOf<LineupsItem>()
	/**
	 * This starts as an already disposed Disposable, so the first dispose() call before any timer
	 * exists does nothing.
	 */
	private var countdownDisposable: Disposable = Disposables.disposed()
	/**
	 * The squad list holds the countdown entry, the squad title, and the role sections with their
	 * players, in that order.
	 */
	private var squad = mutableListOf<LineupsItem>()
	/**
	 * This stays null until the user picks a team; while it is null, the Chelsea side is shown by
	 * default.
	 */
	private var selectedTeamIdx: Int? = null
	private var homeTeam: Team? = null
	private var awayTeam: Team? = null

	override fun attachView(view: LineupsTabContract.View) {
		super.attachView(view)

		// Loading is shown before the first emission, and every handled emission calls onLoaded.
		getView()?.onLoading()

		matchFeed.observeLive()
			.switchMap { matchSummary ->
				if (matchSummary.data?.hasLineups == true) {
					// Once the match has lineups, the release countdown is stopped and the lineups
					// feed's cached value is cleared before it is observed.
					countdownDisposable.dispose()
					lineupsFeed.cachedValue = null
					lineupsFeed.observe()
				} else {
					squadFeed.observe()
				}
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					// The data is either Lineups (from the lineups feed), Page (from the squad
					// feed) or some other value, which is handled as a possible error.
					val data = it.data
					getView()?.onLoaded()

					when (data) {
						is Lineups -> {
							val hasHomePlayers = data.homeTeam.starters.isNotEmpty()
							val hasAwayPlayers = data.awayTeam.starters.isNotEmpty()
							// Both sides need at least one starter; otherwise both lists are
							// cleared, so a later error emission sees that there are no lineups.
							if (hasHomePlayers && hasAwayPlayers) {
								homeTeam = data.homeTeam.team
								val homeTeamLabel = homeTeam?.shortName ?: homeTeam?.name ?: ""
								awayTeam = data.awayTeam.team
								val awayTeamLabel = awayTeam?.shortName ?: awayTeam?.name ?: ""
								// The index stored in each TeamSwitcher marks that list's own side
								// as selected: 0 for home, 1 for away.
								addTeamLineup(homeTeamData, homeTeamLabel, awayTeamLabel, data.homeTeam, 0)
								addTeamLineup(awayTeamData, homeTeamLabel, awayTeamLabel, data.awayTeam, 1)
								// The squad is cleared so that the error branch no longer counts
								// it as shown.
								squad.clear()
								getView()?.onLoaded()
								getView()?.setItems(
									when (selectedTeamIdx) {
										// With no choice made yet, a Chelsea home team shows the
										// home list, and any other home team shows the away list.
										null -> if (bootstrap.isChelsea(data.homeTeam.team.id)) {
											homeTeamData
										} else {
											awayTeamData
										}
										// Any non-zero index shows the away list.
										0 -> homeTeamData
										else -> awayTeamData
									}
								)
							} else {
								homeTeamData.clear()
								awayTeamData.clear()
								getView()?.onError()
							}
						}
						is Page -> {
							squad.clear()
							// The countdown runs only while the release time is still in the
							// future; otherwise a placeholder takes its place.
							if (lineupsReleaseDateMillis > System.currentTimeMillis()) {
								val releaseTickMillis = lineupsReleaseDateMillis
								// The countdown entry goes first, above the squad title added
								// below.
								squad.add(
									index = 0,
									element = LineupsReleaseCountdown()
								)
								val releaseTickSeconds = TimeUnit.MILLISECONDS.toSeconds(releaseTickMillis)
								// Any previous timer is stopped before it is replaced, so repeated
								// Page emissions never leave two timers updating the same entry.
								countdownDisposable.dispose()

								// The timer is composed with lifecycleManager.subscribeWhile for
								// the STARTED state.
								countdownDisposable = Observable
									.just(Unit)
									.compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
									.switchMap {
										val currentSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
										// Emits every second from now to the release second
										// inclusive, so the remaining time ends at 0. Example: now
										// 100 s, release 103 s gives count 4, emitting 100 to 103,
										// shown as 3, 2, 1, 0 seconds left. A release already
										// past emits the release second once, shown as 0.
										Observable
											.intervalRange(
												minOf(currentSeconds, releaseTickSeconds),
												maxOf(releaseTickSeconds - currentSeconds, 0) + 1,
												0,
												1,
												TimeUnit.SECONDS
											)
											.subscribeOn(Schedulers.computation())
											.observeOn(AndroidSchedulers.mainThread())
											.doOnComplete { countdownDisposable.dispose() }
									}
									.subscribe(
										{ seconds ->
											val formattedTime = MatchCenterUtils.formatRemainingTime(
												resources,
												releaseTickSeconds - seconds,
												R.string.lineups_counter_time,
												R.string.lineups_counter_time_noday,
												R.string.lineups_counter_time_nohour,
												R.string.lineups_counter_time_nomin
											)

											// The countdown entry is looked up by its type instead
											// of being assumed to sit at index 0.
											var index = -1
											loop@ for ((i, item) in squad.withIndex()) {
												when (item) {
													is LineupsReleaseCountdown -> {
														index = i
														break@loop
													}
													else -> Unit
												}
											}
											// When the remaining time formats to null, the
											// placeholder label is shown; otherwise the countdown
											// message is shown.
											squad[index] = LineupsReleaseCountdown(
												countdownLabel = resources.getString(
													if (formattedTime != null) R.string.lineups_counter_message else R.string.lineups_counter_placeholder
												),
												remainingTime = formattedTime
											)
											getView()?.setItems(squad)
										},
										{ error -> Timber.e(error) }
									)
								// The timer joins the presenter's disposables together with the
								// main subscription.
								disposables.add(countdownDisposable)
							} else {
								setCountdownPlaceholder()
							}

							squad.add(LineupsSquadTitle(resources.getString(R.string.squad_title)))
							val tabs = data.content?.contentArea1

							// When the page has no content area, components is null, and the role
							// titles below are still added but with no players under them.
							val components = if (data.content == null || tabs == null) {
								null
							} else {
								// Only the first tab titled PLAYERS is used, and its components
								// are grouped by the role of each PlayerCard.
								tabs.filterIsInstance<TeamTab>()
									.filter { it.title == TeamTab.TitleEnum.PLAYERS }
									.map {
										it.components.groupBy { teamTabComponent ->
											(teamTabComponent as PlayerCard).role
										}
									}
									.first()
							}

							// SQUAD_TITLES_LIST fixes the section order; a title with no role in
							// SQUAD_TITLES_MATCHER is skipped entirely, including its heading.
							for (titleResId in SQUAD_TITLES_LIST) {
								val role = SQUAD_TITLES_MATCHER[titleResId] ?: continue
								squad.add(LineupsTitle(title = resources.getString(titleResId)))
								components?.get(role)?.filterIsInstance<PlayerCard>()
									?.sortedWith(PlayerNumberComparator())
									?.forEach {
										// Every squad player is added as highlighted and without
										// events, and the shirt number ordering comes from
										// PlayerNumberComparator.
										squad.add(
											LineupsPlayer(
												player = PlayerModel(
													image = it.image,
													imagePlaceholder = when (teamKind.ordinal) {
														// The placeholder image is chosen by the ordinal of
														// teamKind: ordinals 0 and 2 get the man drawable,
														// and all others get the woman drawable.
														0, 2 -> R.drawable.ic_lineups_placeholder_man
														else -> R.drawable.ic_lineups_placeholder_woman
													},
													number = it.playerNumber,
													shortName = it.knownAs ?: it.lastName
												),
												groupedEvents = null,
												isHighlighted = true
											)
										)
									}
							}
							getView()?.onLoaded()
							getView()?.setItems(squad)
						}
						else -> if (it.error != null) {
							// An error with nothing shown yet displays the error state. If the
							// squad is shown and the release time has passed, the countdown
							// becomes the placeholder. In every other case, the current items stay
							// on screen.
							val noLineups = homeTeamData.isEmpty() && awayTeamData.isEmpty()
							val squadEmpty = squad.isEmpty()
							if (noLineups && squadEmpty) {
								getView()?.onError()
							} else if (!squadEmpty && lineupsReleaseDateMillis < System.currentTimeMillis()) {
								setCountdownPlaceholder()
							}
						}
					}
				},
				{ error ->
					Timber.e(error, "Failed to setup Lineups tab UI")
					// An error here ends the whole subscription, so no further match updates reach
					// this tab.
					getView()?.onError()
				}
			)
			.let(disposables::add)
	}

	/**
	 * Refills the given list with a team switcher, a formation title, the starters, and, when
	 * present, a substitutes title followed by the substitutes. A starter stays highlighted while
	 * its substitution-in count is at least its substitution-out count, so 0 in and 0 out is
	 * highlighted and 0 in and 1 out is not. A substitute needs strictly more ins than outs, so an
	 * unused substitute (0 and 0) is not highlighted, while one who came on (1 and 0) is.
	 */
	private fun addTeamLineup(items: MutableList<LineupsItem>, homeTeam: String, awayTeam: String, lineup: Lineup, idx: Int) {
		items.clear()
		items.add(
			TeamSwitcher(
				homeTeamName = homeTeam,
				awayTeamName = awayTeam,
				selectedTeamIdx = idx
			)
		)

		// The formation value is passed into the formation string resource as its format argument.
		items.add(LineupsTitle(resources.getString(R.string.formation, lineup.formation)))

		items.addAll(
			lineup.starters.map {
				val events = gropedByKind(it.events)
				LineupsPlayer(
					player = it.player.toPlayerModel(),
					groupedEvents = events,
					isHighlighted = (events[MatchEvent.KindEnum.SUBSTITUTIONIN]?.size ?: 0) >=
						(events[MatchEvent.KindEnum.SUBSTITUTIONOUT]?.size ?: 0)
				)
			}
		)

		// When substitutes is null, neither the substitutes title nor any substitute is added.
		if (lineup.substitutes != null) {
			val substitutes = lineup.substitutes
				.map {
					val events = gropedByKind(it.events)
					LineupsPlayer(
						player = it.player.toPlayerModel(),
						groupedEvents = events,
						isHighlighted = (events[MatchEvent.KindEnum.SUBSTITUTIONIN]?.size ?: 0) >
							(events[MatchEvent.KindEnum.SUBSTITUTIONOUT]?.size ?: 0)
					)
				}

			items.add(LineupsTitle(resources.getString(R.string.lineups_substitutes_label)))
			items.addAll(substitutes)
		}
	}

	/**
	 * Returns null when the team is not yet known, and in that case no analytics event is sent.
	 */
	private fun  getTeamChangedActionValue(team: Team?): String? {
		return team?.let {
			if (bootstrap.isChelsea(it.id)) {
				"Match Centre - Lineup Filter - Chelsea"
			} else {
				"Match Centre - Lineup Filter - Opponent"
			}
		}
	}

	/**
	 * Choosing the index that is already selected does nothing. A position other than 0 or 1 is
	 * still stored, but it shows nothing and tracks nothing.
	 */
	override fun onTeamSwitchClicked(position: Int) {
		if (selectedTeamIdx == null || selectedTeamIdx != position) {
			selectedTeamIdx = position
			var featureInteractionValue: String? = null
			when (position) {
				0 -> {
					getView()?.setItems(homeTeamData)
					featureInteractionValue = getTeamChangedActionValue(homeTeam)
				}
				1 -> {
					getView()?.setItems(awayTeamData)
					featureInteractionValue = getTeamChangedActionValue(awayTeam)
				}
			}
			if (featureInteractionValue != null) {
				val featureInteractionBuilder = FeatureInteraction
					.FeatureInteractionBuilder()
					.section("matches")
					.sectionL3("match centre - line ups")
					.featureInteraction(featureInteractionValue)

				// The section levels L1 and L2 are set only when the provider has values for them.
				matchAnalyticsValuesProvider.sectionL1?.let {
					featureInteractionBuilder.sectionL1(it)
				}

				matchAnalyticsValuesProvider.sectionL2?.let {
					featureInteractionBuilder.sectionL2(it)
				}
				val featureInteraction = featureInteractionBuilder.build()
				userEngagementAnalytics.trackEvent(featureInteraction)
			}
		}
	}

	/**
	 * Replaces the existing countdown entry with a placeholder, or inserts the placeholder at the
	 * top if there is none, and then redisplays the squad.
	 */
	private fun setCountdownPlaceholder() {
		var index = -1
		loop@ for ((i, item) in squad.withIndex()) {
			when (item) {
				is LineupsReleaseCountdown -> {
					index = i
					break@loop
				}
				else -> Unit
			}
		}

		val placeholder = LineupsReleaseCountdown(
			countdownLabel = resources.getString(R.string.lineups_counter_placeholder)
		)

		if (index != -1) {
			squad[index] = placeholder
		} else {
			squad.add(0, placeholder)
		}
		getView()?.setItems(squad)
	}

	/**
	 * Uses the same placeholder image rule as the squad list; the short name is knownName when
	 * present, otherwise lastName.
	 */
	private fun Player.toPlayerModel() = PlayerModel(
		image = image,
		imagePlaceholder = when (teamKind.ordinal) {
			0, 2 -> R.drawable.ic_lineups_placeholder_man
			else -> R.drawable.ic_lineups_placeholder_woman
		},
		number = number,
		shortName = knownName ?: lastName
	)

	/**
	 * Reloading is delegated to the refresh interactor for this match; the new data then arrives
	 * through the match feed subscription.
	 */
	override fun refresh() {
		matchRefreshInteractor.refresh(screenConfig.matchId)
	}
}

/**
 * Maps each squad section title resource to the player role whose cards are listed under it.
 */
val SQUAD_TITLES_MATCHER = mapOf(
        R.string.squad_goalkeeper to PlayerRole.GOALKEEPER,
        R.string.squad_defender to PlayerRole.DEFENDER,
        R.string.squad_midfielder to PlayerRole.MIDFIELDER,
        R.string.squad_forward to PlayerRole.FORWARD)

/**
 * Fixes the order of the squad sections: goalkeepers, defenders, midfielders, forwards.
 */
val SQUAD_TITLES_LIST = listOf(
        R.string.squad_goalkeeper,
        R.string.squad_defender,
        R.string.squad_midfielder,
        R.string.squad_forward)
