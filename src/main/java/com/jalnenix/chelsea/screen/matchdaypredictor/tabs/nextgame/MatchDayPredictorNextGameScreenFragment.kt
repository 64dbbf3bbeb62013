/*
 * Shows the next-game predictor tab as a list that the presenter fills through setItems. It saves
 * the shared predictions holder's map into the state bundle and merges it back once the activity
 * exists, so answers the user has not sent yet survive recreation. The recycler is set up from the
 * injected configuration when views are bound. The submit dialog reports confirmation back to the
 * presenter.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import android.os.Bundle
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.ScreenState
import com.jalnenix.common.storage.BundlePropertyDelegate

class MatchDayPredictorNextGameScreenFragment :
        BaseScreenFragment<MatchDayPredictorNextGameScreenContract.Presenter>(),
        MatchDayPredictorNextGameScreenContract.View {

    override val contentLayout: Int = R.layout.screen_match_day_predictor_next_game

    @Inject
    lateinit var dialogsFactory: DialogsFactory

    @Inject
    lateinit var predictionsHolder : MatchDayPredictionsHolder

    /**
     * Typed view of the fragment's argument bundle. The module reads it to seed the presenter's
     * screen state, chosen scores and submitted flag. CLOSED and false are the declared defaults,
     * and the two scores are nullable.
     */
    internal class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {

        var screenState: ScreenState by default(ScreenState.CLOSED)

        var homeTeamScore: Int? by this

        var awayTeamScore: Int? by this

        var areAnswersSubmitted: Boolean by default(false)
    }

    /**
     * Pull-to-refresh is turned off, and setItems passes the presenter's items straight to this
     * view.
     */
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // The configuration sets the layout manager, adapter and scroll listener on this recycler.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A wrong type or a missing key gives null, and nothing is restored. putAll merges into
        // the holder, so saved entries overwrite matching keys and other entries stay.
        if (savedInstanceState != null) {
            (savedInstanceState.getSerializable(PREDICTIONS_SAVE_KEY) as? Map<Int, UserPrediction>)?.let { predictionsHolder.userPredictions.putAll(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The HashMap is a snapshot taken at save time, so later holder changes don't alter the
        // saved state.
        outState.putSerializable(PREDICTIONS_SAVE_KEY, HashMap(predictionsHolder.userPredictions))
    }

    override fun displaySubmitDialog() {
        dialogsFactory.alert().apply {
            setTitle(R.string.popup_confirm_submitting_answers_title)
            setMessage(R.string.play_predictor_confirmation_alert_description)
            // The safe call skips the confirmation when no presenter is attached.
            setPositiveButton(R.string.popup_confirm_submitting_answers_positive) { _, _ ->
                screenPresenter?.onSubmitAnswersConfirmed()
            }
            // The neutral button has no listener, so declining sends nothing to the presenter.
            setNeutralButton(R.string.popup_confirm_submitting_answers_negative, null)
            show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private companion object {
        /**
         * Save and restore both use this key, so the two must stay in step.
         */
        const val PREDICTIONS_SAVE_KEY = "PREDICTIONS_SAVE_KEY"
    }
}
