/*
 * Shows one badge's image, title and description, and forwards the close and view-achievements
 * buttons to the presenter. On Lollipop and later, it tints the status bar reflex blue while the
 * screen is resumed. onResume saves the previous color and onPause puts it back, so those two
 * methods must stay paired.
 */
package co.ix.badgedetails

import android.os.Build

import androidx.core.content.ContextCompat

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Badge

import kotlinx.android.synthetic.main.screen_badge_details.*

class BadgeDetailsScreenFragment : BaseScreenFragment<BadgeDetailsScreenContract.Presenter>(),
        BadgeDetailsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_badge_details
    // Stays null until onResume runs on Lollipop or later. onPause restores the color only when
    // this field has been set.
    private var originalStatusBarColor: Int? = null

    override fun bindViews() {
        super.bindViews()
        badge_close_button
                .setOnClickListener {
                    // Clicks do nothing while screenPresenter is null.
                    screenPresenter?.onCloseClicked()
                }
        badge_view_my_achievements
                .setOnClickListener {
                    screenPresenter?.onViewMyAchievementsClicked()
                }
    }

    override fun showBadgeInfo(badge: Badge) {
        badge_image
                .imageModelLoadingManager
                .load(badge.image)
        badge_title.text = badge.title
        badge_description.text = badge.description
    }

    override fun onResume() {
        super.onResume()

        activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The current color is read before it is overwritten, so each resume captures the
                // color in place at that moment.
                originalStatusBarColor = activity.window.statusBarColor
                activity.window.statusBarColor =
                    ContextCompat.getColor(activity, R.color.reflex_blue)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                originalStatusBarColor?.let { originalStatusBarColor ->
                    activity.window.statusBarColor = originalStatusBarColor
                }
            }
        }
    }
}
