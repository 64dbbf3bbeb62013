/*
 * Builds a vertical layout that appends an inflated bottom bar after its XML children and forwards
 * menu taps, drawer actions and stream events between its views and a presenter. The bar wrapper
 * can also hold a live stream strip and an audio commentary strip, added and removed with
 * animation. After the first layout pass, a keyboard listener hides the live stream strip and
 * pushes the bar off screen while the keyboard is open. Whenever the wrapper's size changes,
 * `updateContainer` resizes `currentContainer` to the wrapper's height and overlaps the wrapper
 * onto it. Detaching from the window detaches the presenter and drops it.
 */
package com.jalnenix.chelsea.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import co.ix.chelsea.screens.common.ext.addKeyboardStateListener
import co.ix.chelsea.screens.common.ext.activity
import co.ix.chelsea.screens.common.ext.inflate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalnenix.chelsea.audio.AudioCommentaryServiceState
import com.jalnenix.chelsea.navigation.menu.ChelseaNavigationContract
import com.jalnenix.chelsea.view.AnimatedLinearLayout
import com.jalnenix.chelsea.view.BottomBarContainer
import com.jalnenix.chelsea.view.audiocommentary.AudioCommentary
import com.jalnenix.chelsea.view.audiocommentary.AudioCommentaryView
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.LiveStreamCard

class NavigationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ChelseaNavigationContract.View {

    var navigationDrawer: DrawerLayout? = null

    var currentContainer: BottomBarContainer? = null

    /**
     * The new presenter is attached before it is stored; assigning null stores null without
     * detaching the old one.
     */
    var presenter: ChelseaNavigationContract.Presenter? = null
        set(value) {
            value?.attachView(this)
            field = value
        }

    private val bottomNavigation: AnimatedLinearLayout =
        inflate(R.layout.bottom_bar, false) as AnimatedLinearLayout

    val bottomBar : BottomNavigationView = bottomNavigation.findViewById(R.id.bottom_navigation)

    private var keyboardListener : ViewTreeObserver.OnGlobalLayoutListener? = null

    private var liveStreamView : ViewGroup? = null
    private var audioCommentary : AudioCommentary? = null

    init {
        // Returning false leaves the tapped item unchecked, so the checked item changes only when
        // the presenter calls `selectItem`.
        bottomBar.setOnNavigationItemSelectedListener {
            presenter?.processMenuItem(it.itemId)
            false
        }

        // Posted so the bar's default bottom margin and the activity are read after the view is
        // set up; the listener is registered through `onAttachedToWindow` only once this block has
        // assigned it.
        post {
            val bottomBarDefaultBottomMargin = (bottomBar.layoutParams as MarginLayoutParams?)?.bottomMargin ?: 0
            keyboardListener = activity?.addKeyboardStateListener(R.id.main_navigation) { keyboardOpened ->
                liveStreamView?.visible = !keyboardOpened
                (bottomBar.layoutParams as MarginLayoutParams?)?.let {
                    // A negative bottom margin of height minus bottom padding shifts the bar down;
                    // for example, height 56 and padding 8 give a margin of -48, and closing the
                    // keyboard restores the saved default.
                    it.setMargins(
                        it.leftMargin,
                        it.topMargin,
                        it.rightMargin,
                        if (keyboardOpened) -(bottomBar.height - bottomBar.paddingBottom) else bottomBarDefaultBottomMargin
                    )
                    requestLayout()
                    updateContainer()
                }
            }
        }

        bottomNavigation.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateContainer() }

        orientation = VERTICAL
    }

    fun setMenu(@MenuRes menuResId: Int) {
    }

    override fun closeSidebar() {
        navigationDrawer?.closeDrawer(Gravity.LEFT, true)
    }

    override fun lockSidebar(lock: Boolean) {
        when (lock) {
            true -> navigationDrawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            false -> navigationDrawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    fun openSidebar() {
        navigationDrawer?.openDrawer(Gravity.LEFT, true)
    }

    override fun setAudioCommentaryState(stateModel: AudioCommentaryServiceState) {
        // When the state's ordinal is 3, the audio strip is removed; any other state creates the
        // strip if there is none.
        if (stateModel.state.ordinal == 3) {
            audioCommentary?.view?.let {
                bottomNavigation.removeViewWithAnimation(it)
                audioCommentary = null
            }
        } else {
            if (audioCommentary == null) {
                val view = AudioCommentaryView(context)
                view.setPlayPauseClickListener { presenter?.onAudioStreamPPClick() }
                view.setCloseClickListener { presenter?.onAudioStreamCloseClick() }
                // With more than one child, the strip goes in at index 1, so a view already at
                // index 0, where the live stream strip is placed, stays above it.
                bottomNavigation.addViewWithAnimation(view, if (bottomNavigation.childCount > 1) 1 else 0)
                audioCommentary = view
            }
        }
        audioCommentary?.setAudioCommentaryState(stateModel)
    }

    override fun setBottomMenu(menu: Int) {
        bottomBar.menu.clear()
        bottomBar.inflateMenu(menu)
    }

    override fun selectItem(id: Int) {
        bottomBar.menu.findItem(id)?.isChecked = true
    }

    override fun changeMenuItemTitle(menuItemId: Int, title: String, defaultTitleRes: Int) {
        bottomBar.menu.findItem(menuItemId)?.apply {
            // An empty title falls back to the default string resource.
            this.title = if (title.isEmpty()) context.getString(defaultTitleRes) else title
        }
    }

    override fun hideLiveStreamModule() {
        liveStreamView?.let {
            bottomNavigation.removeViewWithAnimation(it)
            liveStreamView = null
        }
    }

    /**
     * The strip is inflated once and then reused; each call rebinds the title, image and both
     * click handlers to the latest card.
     */
    override fun showLiveStreamModule(liveStreamCard : LiveStreamCard) {
        if (liveStreamView == null) {
            liveStreamView = LayoutInflater.from(context).inflate(R.layout.part_live_stream_bar, bottomNavigation, false) as ViewGroup
            bottomNavigation.addViewWithAnimation(liveStreamView!!, 0)
        }

        liveStreamView?.let {
            it.setOnClickListener { presenter?.onVideoStreamClick(liveStreamCard) }
            it.findViewById<TextView>(R.id.live_stream_title).text = liveStreamCard.title
            it.findViewById<FrescoModelLoadingImageView>(R.id.live_stream_image).imageModelLoadingManager.load(liveStreamCard.image)
            it.findViewById<ImageView>(R.id.live_stream_close_btn).setOnClickListener {
                presenter?.onVideoStreamCloseClick(liveStreamCard.id)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after inflation so the bar follows every child declared in XML.
        addView(bottomNavigation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        keyboardListener?.let { viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    override fun onDetachedFromWindow() {
        keyboardListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        super.onDetachedFromWindow()
        // After this, the presenter field is null, so reattaching needs a new presenter.
        presenter?.detachView()
        presenter = null
    }

    override fun toggleSidebar() {
        // With no drawer set, the check is false, so `openSidebar` runs and does nothing.
        if (navigationDrawer?.let { drawerLayout ->
                    drawerLayout.isDrawerOpen(Gravity.LEFT) } == true) {
            closeSidebar()
        } else {
            openSidebar()
        }
    }

    /**
     * Gives the container the wrapper's height and pulls the wrapper up by that height so it
     * covers the container; for example, a 120 px wrapper gets a top margin of -120. With no
     * container, the margin is reset to 0.
     */
    fun updateContainer() {
        currentContainer?.let {
            if (it.height != bottomNavigation.height) {
                val params = it.layoutParams
                params.height = bottomNavigation.height
                it.layoutParams = params
            }

            val containerParams = bottomNavigation.layoutParams as LinearLayout.LayoutParams
            containerParams.topMargin = -bottomNavigation.height
            bottomNavigation.layoutParams = containerParams
        } ?: run {
            val containerParams = bottomNavigation.layoutParams as LinearLayout.LayoutParams
            containerParams.topMargin = 0
            bottomNavigation.layoutParams = containerParams
        }

        // Clears any vertical offset so the wrapper ends at its laid-out position.
        bottomNavigation.animate().translationY(0f).start()
    }


    override fun updateNavigationNotification(menuItemId: Int, show: Boolean) {
        // The badge is created only for items in the current menu; the colour is reapplied on
        // every call.
        if (bottomBar.menu.findItem(menuItemId) == null) return
        val badgeDrawable = bottomBar.getOrCreateBadge(menuItemId)

        badgeDrawable.setBackgroundColor(ContextCompat.getColor(context,
                                                                R.color.colour_secondary_red))
        badgeDrawable.setVisible(show, false)
    }
}
