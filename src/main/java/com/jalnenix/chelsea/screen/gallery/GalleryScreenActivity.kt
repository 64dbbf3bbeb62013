/*
 * Full-screen photo gallery that the presenter drives through the View contract. bindViews wires
 * the close button and the swipe-to-dismiss panel to the presenter's close handler, then hands the
 * pager to the injected configuration, which attaches the injected adapter. setGallery fills that
 * adapter and setCurrentImage jumps to a page. toggleControlsVisibility fades the controls overlay
 * in or out and switches the system bars between immersive full screen and visible, while the
 * animating flag blocks overlapping toggles.
 */
package com.jalnenix.chelsea.screen.gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Parcelable
import android.view.View

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.BaseScreenActivity
import com.jalnenix.common.base.adapter.ListDelegatePagerAdapter
import com.jalnenix.common.ui.SwipeToDismissPanel

import io.swagger.client.model.PhotoGallerySlide

import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_gallery.*

class GalleryScreenActivity : BaseScreenActivity<GalleryScreenContract.Presenter>(), GalleryScreenContract.View {

    var rootView: View? = null
    // True only between the start and end callbacks of the controls fade; toggles that arrive
    // meanwhile are ignored.
    private var animating: Boolean = false

    @Inject
    lateinit var adapter: ListDelegatePagerAdapter<Parcelable>

    @Inject
    lateinit var pagerConfiguration: ViewPagerConfiguration

    override val contentLayout: Int = R.layout.screen_gallery

    override fun bindViews() {
        super.bindViews()
        rootView = findViewById(R.id.screen_gallery_root)
        screen_gallery_controls_close.setOnClickListener { screenPresenter?.onCloseClick() }

        screen_gallery_swipe_to_dismiss.onPanelSlideListener = object : SwipeToDismissPanel.OnSwipeListener {
            override fun onClosed() {
                screenPresenter?.onCloseClick()
            }

            override fun onOpened() {}

            override fun onRelativePositionChange(progress: Float) {
                // The panel's reported progress is applied directly as the root's opacity.
                rootView?.alpha = progress
            }

            override fun onStateChanged(state: Int) {}
        }

        // Needs the lateinit adapter and pager configuration to be injected before bindViews runs.
        pagerConfiguration.configure(screen_gallery_view_pager)
    }

    override fun setGallery(items: List<PhotoGallerySlide>) {
        // Replaces the whole list rather than merging into it, then redraws every page.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    override fun setCurrentImage(index: Int) {
        // Jumps to the page without a scrolling animation.
        screen_gallery_view_pager.setCurrentItem(index, false)
    }

    override fun showCaption(size: Int, current: Int, description: String?) {
        screen_gallery_controls_description.text = description
        screen_gallery_controls_count.text = getString(R.string.gallery_image_count_format, current.toString(), size.toString())
        // The share button stays invisible whenever a caption is shown.
        screen_gallery_controls_share.visibility = View.INVISIBLE
    }

    override fun toggleControlsVisibility() {
        if (animating) {
            return
        }
        // Because overlapping toggles are blocked, the controls rest at alpha 1 or 0. Fully
        // visible means this call hides them with a 1→0 fade; otherwise it shows them with a 0→1
        // fade, both over 300 ms.
        val hiding = screen_gallery_controls.alpha == 1f
        ObjectAnimator.ofFloat(screen_gallery_controls, "alpha", if (hiding) 1f else 0f, if (hiding) 0f else 1f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                    // The buttons lose clickability only after the fade-out ends and regain it
                    // only after the fade-in ends, so invisible controls don't catch taps.
                    screen_gallery_controls_close.isClickable = !hiding
                    screen_gallery_controls_share.isClickable = !hiding
                }
            })
            duration = 300
            start()
        }
        if (hiding) {
            val decor = window.decorView
            // Enter sticky immersive mode.
            decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Hide the status bar.
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Hide the navbar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Keep the content laid out under the system bars.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        } else {
            val decor = window.decorView
            // Show the system bars again, keeping the layout stable.
            decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }
}
