/*
 * Shows a swipeable carousel of hero cards inside a list row and can advance it on a timer. One
 * pager adapter, one drag-state subject and one timer subscription belong to the delegate itself,
 * so every row it binds shares them. Binding refills the adapter with the item's cards, resets the
 * page listeners, chooses the dot or text indicator and restarts the timer. The page listener
 * feeds drag state into the subject, which pauses the timer while the user drags. Taps on a page
 * come back through onItemClick, which adds the card's index before calling the outer callback.
 */
package com.jalnenix.chelsea.screen.watch.delegate

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegatePagerAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.swagger.client.model.WatchHeroCard
import kotlinx.android.synthetic.main.delegate_watch_hero_enhanced.view.*
import java.util.concurrent.TimeUnit

class WatchHeroDelegate(private val onCardClick: (Int, WatchHeroCard) -> Unit) : SimpleDelegate<WatchHeroItem>(R.layout.delegate_watch_hero_enhanced) {

    /**
     * Holds whether the user is dragging the pager; it starts at false, so a new timer
     * subscription runs straight away.
     */
    private val userDraggingSubject = BehaviorSubject.createDefault(false)
    private var disposable: Disposable? = null

    /**
     * This single adapter is handed to every row's pager, and each bind replaces all of its items.
     */
    private val adapter = ListDelegatePagerAdapter<Parcelable>(
        DefaultDelegatesManager().apply {
            addDelegate(
                WatchHeroItemDelegate(onCardClick = ::onItemClick)
            )
        }
    )

    private fun onItemClick(card: WatchHeroCard) {
        // The index is the card's position in the adapter's current items, or -1 if the card is
        // not among them.
        onCardClick(adapter.items.indexOf(card), card)
    }

    fun setIndicatorText(view: TextView, position: Int, count: Int?) {
        // When count is null the text is left as it was.
        count?.let {
            view.text = view.context.getString(R.string.watch_hero_text_page_indicator_format, (position + 1), it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder =
        ViewHolder(view).apply {
            with(containerView) {
                wath_hero_view_pager.adapter = adapter
                wath_hero_view_pager_indicator_circle.setViewPager(wath_hero_view_pager)
            }
        }

    /**
     * Stops the timer and detaches page listeners so a recycled row no longer auto-advances or
     * reports drags.
     */
    override fun onViewRecycled(holder: ViewHolder) = with(holder) {
        disposable?.dispose()
        containerView.wath_hero_view_pager.clearOnPageChangeListeners()
    }

    override fun onBindViewHolder(holder: ViewHolder, data: WatchHeroItem) = with(holder) {
        with(containerView) {
            data.run {
                val pagerAdapter = adapter
                val watchCards = cards
                val duration = delay
                // Clearing first keeps rebinds from stacking one more listener on each bind.
                wath_hero_view_pager.clearOnPageChangeListeners()
                wath_hero_view_pager_indicator_circle.setViewPager(wath_hero_view_pager)
                wath_hero_view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        wath_hero_view_pager_indicator_text?.let { setIndicatorText(it, position, cards.size) }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        userDraggingSubject.onNext(state == ViewPager.SCROLL_STATE_DRAGGING)
                    }
                })

                with(pagerAdapter) {
                    items.clear()
                    items.addAll(watchCards)
                    notifyDataSetChanged()
                }
                // Passes a 1-based position, so page 0 of 12 cards is formatted with 1 and 12.
                setIndicatorText(wath_hero_view_pager_indicator_text, wath_hero_view_pager.currentItem, cards.size)
                if (cards.size > 1) {
                    wath_hero_view_pager.setSwipeEnabled(true)
                    // With 2 to 10 cards the dots show; with 11 or more only the text indicator
                    // shows.
                    wath_hero_view_pager_indicator_circle.visible = cards.size <= 10
                    wath_hero_view_pager_indicator_text.visible = cards.size > 10
                } else {
                    wath_hero_view_pager.setSwipeEnabled(false)
                    wath_hero_view_pager_indicator_circle.visible = false
                    wath_hero_view_pager_indicator_text.visible = false
                }

                // Stops any earlier timer, so a rebind never leaves two running and a non-rotating
                // item gets none.
                disposable?.dispose()

                // Auto-advance the pager, pausing while the user is dragging it
                if (cards.size >= 2 && rotation && duration != null) {
                    // A delay of zero or less becomes 1 second, so a delay of 0 advances every
                    // second.
                    val interval = Math.max(duration, 1).toLong()
                    // distinctUntilChanged keeps repeated not-dragging states from restarting the
                    // timer. switchMap drops the timer while dragging, and after release the full
                    // interval runs again before the next advance.
                    disposable = userDraggingSubject
                        .distinctUntilChanged()
                        .switchMap { isDragging ->
                            if (isDragging) Observable.never<Long>() else Observable.interval(interval, TimeUnit.SECONDS)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Wraps to the first page: on page 2 of 3 cards, (2 + 1) % 3 gives 0.
                            wath_hero_view_pager.setCurrentItem((wath_hero_view_pager.currentItem + 1) % cards.size)
                        }
                }
            }
        }
    }
}
