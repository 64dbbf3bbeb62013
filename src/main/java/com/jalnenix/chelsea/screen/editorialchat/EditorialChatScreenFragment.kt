/*
 * Hosts the editorial chat screen: a collapsible hero header above a container that receives the
 * chat content fragment once. bindViews builds an EditorialChatHeaderController whose offset
 * callback pads that container, registers a keyboard listener that onDestroyView removes, and
 * wires both chevrons. The keyboard listener and the down chevron share isKeyboardOpened and
 * needExpandHeader, so a tap made while typing expands the header only after the keyboard closes.
 * fillHero needs bindViews to have run first, because it reads the lateinit headerController. It
 * defers the scrim trigger and the offset listener to the next global layout, when heights are
 * measured.
 */
package com.jalnenix.chelsea.screen.editorialchat

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.ext.addKeyboardStateListener
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.ext.removeKeyboardStateListener
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment

import com.chelseafc.the5thstand.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jalnenix.chelsea.screen.editorialchat.content.EditorialChatContentFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.ProfileShareMenuDelegate
import com.jalnenix.chelsea.view.appbar.ExpandDisableableAppBarLayout
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.Image

import javax.inject.Inject

class EditorialChatScreenFragment : BaseScreenFragment<EditorialChatScreenContract.Presenter>(), EditorialChatScreenContract.View {
    override val contentLayout: Int = R.layout.screen_editorial_chat
    /**
     * Returned by getMenuDelegate. setupToolbar toggles its sharing icon.
     */
    @Inject internal lateinit var menuDelegate: ProfileShareMenuDelegate

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    private lateinit var headerController: EditorialChatHeaderController
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Written only by the keyboard listener. The down chevron reads it to decide whether the
     * keyboard must be closed first.
     */
    private var isKeyboardOpened: Boolean = false
    /**
     * Set when a down-chevron tap closes the keyboard. The keyboard listener clears it and expands
     * the header once the keyboard reports closed.
     */
    private var needExpandHeader: Boolean = false

    override fun bindViews() {
        super.bindViews()
        setupToolbar()

        val appBar = requireView().findViewById<ExpandDisableableAppBarLayout>(R.id.appbar)

        headerController = EditorialChatHeaderController(appBar) {
            val contentContainer: FrameLayout? = view?.findViewById(R.id.content_container)
            if (contentContainer != null) {
                // The padding is the total scroll range plus the Int passed in. With a range of
                // 600, a value of -600 gives a padding of 0 and a value of 0 gives 600.
                val bottomPadding = appBar.totalScrollRange + it
                if (bottomPadding != contentContainer.paddingBottom) {
                    // Padding is not changed during a layout pass; the change is posted instead.
                    // The posted block checks that the fragment's view still holds the container,
                    // because the view may be gone by the time it runs.
                    if (contentContainer.isInLayout) {
                        contentContainer.post {
                            if (view?.findViewById<FrameLayout>(R.id.content_container) != null) {
                                contentContainer.setPadding(contentContainer.paddingLeft,
                                        contentContainer.paddingTop,
                                        contentContainer.paddingRight, bottomPadding)
                            }
                        }
                    } else {
                        contentContainer.setPadding(contentContainer.paddingLeft,
                                contentContainer.paddingTop,
                                contentContainer.paddingRight, bottomPadding)
                    }

                }
            }
        }

        // Kept so that onDestroyView can unregister it. On close it expands the header if a
        // chevron tap asked for it. The expansion is posted to the view's message queue rather
        // than run inside the callback.
        keyboardListener = activity?.addKeyboardStateListener(R.id.coordinator) { isOpened ->
            isKeyboardOpened = isOpened
            if (!isOpened && needExpandHeader) {
                needExpandHeader = false
                view?.post {
                    headerController.expandHeader()
                }
            }
        }

        // While the keyboard is open, a tap only closes it and leaves the expansion to the
        // keyboard listener. Otherwise the header expands at once.
        requireView().findViewById<ImageButton>(R.id.chat_hero_chevron_down).setOnClickListener {
            if (isKeyboardOpened) {
                // Expand the header once the keyboard has been closed
                needExpandHeader = true
                closeKeyboard(false)
            } else {
                headerController.expandHeader()
            }
        }

        requireView().findViewById<ImageButton>(R.id.chat_hero_chevron_up).setOnClickListener {
            // Scrolling in the app bar behaviour is turned off before the app bar animates to
            // collapsed.
            headerController.appBarBehaviour.shouldScroll = false
            headerController.appBar.setExpanded(false, true)
        }
    }

    override fun fillHero(title: String, image: Image?, description: String?) {
        requireView().findViewById<TextView>(R.id.chat_hero_title).text = title
        requireView().findViewById<TextView>(R.id.chat_hero_title_fake).text = title

        requireView().findViewById<FrescoModelLoadingImageView>(R.id.chat_hero_image).apply {
            // The image is passed to load even when it is null; in that case only the visibility
            // below hides the view.
            imageModelLoadingManager.load(image)
            visibility = if (image != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        requireView().findViewById<TextView>(R.id.chat_hero_description).apply {
            text = description
            // An empty description is hidden in the same way as a null one.
            visibility = if (description != null && description.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Hero content means an image or a non-empty description. It drives the expanded layout,
        // the down chevron and its stub.
        val heroAvailable = image != null || !description.isNullOrEmpty()

        requireView().findViewById<ConstraintLayout>(R.id.expanded_layout).visibility = if (!heroAvailable) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Must be set before updateChevronDownVisibility, which reads it together with the scrim
        // state. Without hero content, down stays GONE and up stays VISIBLE whatever the scrim
        // does.
        headerController.chevronEnabled = heroAvailable
        headerController.updateChevronDownVisibility()
        headerController.chevronStub.visibility = if (heroAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Runs on the next global layout, when the hero and the collapsed container have real
        // heights, and then removes itself.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // For example, an expanded hero 400 px tall and a collapsed container 100 px tall give
            // a trigger of (400 - 100) / 2 + 100 = 250 px. Integer division drops the half pixel
            // when the difference is odd.
            override fun onGlobalLayout() {
                // Show the scrim once the hero is collapsed halfway down to the collapsed container
                headerController.collapsingLayout.setScrimVisibleHeightTrigger((headerController.expandedHeroLayout.height - headerController.collapsedContainer.height) / 2 + headerController.collapsedContainer.height)
                // The controller receives offset changes only from this point, after the scrim
                // trigger has been set.
                requireView().findViewById<ExpandDisableableAppBarLayout>(R.id.appbar).addOnOffsetChangedListener(headerController)

                // Removing the listener stops it from running again on every later layout pass.
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from the coordinator. If the fragment is no longer attached, activity is
        // null and nothing is removed.
        keyboardListener?.let { listener ->
            activity?.removeKeyboardStateListener(R.id.coordinator, listener)
        }
    }

    override fun setupToolbar(title: String?, sharingEnabled: Boolean) {
        setupToolbar(title = title)

        // The sharing flag lives in the menu delegate, so the options menu is invalidated to
        // rebuild it with the new value.
        menuDelegate.showSharingIcon = sharingEnabled

        activity?.also(Activity::invalidateOptionsMenu)
    }

    override fun showChat(analyticsCategory: String?, analyticsSubcategory: String?) {
        // The chat fragment is added only while the container is empty. Repeat calls, or fragments
        // restored after recreation, therefore do not stack a second copy.
        if (childFragmentManager.findFragmentById(R.id.content_container) == null) {
            val bundle = Bundle().apply {
                // Null analytics values are left out of the bundle rather than stored.
                if (analyticsCategory != null) {
                    putString("CHAT_CATEGORY_KEY", analyticsCategory)
                }

                if (analyticsSubcategory != null) {
                    putString("CHAT_SUBCATEGORY_KEY", analyticsSubcategory)
                }
            }

            childFragmentManager.beginTransaction()
                    .add(R.id.content_container, EditorialChatContentFragment().apply {
                        arguments = bundle
                    })
                    .commit()
        }
    }

    /**
     * GONE is used so that the hidden collapsing layout takes no space.
     */
    override fun showHero(show: Boolean) {
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).visibility =
                if (show) View.VISIBLE else View.GONE
    }
}
