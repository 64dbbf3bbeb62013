/*
 * Shows a user's compact profile in a bottom sheet dialog and sends button taps to a presenter.
 * The dialog registers itself as the presenter's view while attached to a window and unregisters
 * on detach. The presenter drives it through four calls: setData fills the name, avatar and
 * buttons from data already at hand, setProfileData fills in the loaded details,
 * showProfileDataLoading switches between a spinner and the extended section, and
 * onProfileLoadingError collapses the sections that can't be filled. Views are looked up by id on
 * each call instead of being kept in fields.
 */
package com.jalnenix.chelsea.screen.miniprofile

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import co.ix.chelsea.screens.common.ext.formatAsOrdinalString

import com.chelseafc.the5thstand.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.Image

import java.text.SimpleDateFormat
import java.util.Locale

class UserMiniProfile(
    context: Context,
    val presenter: UserMiniProfileContract.Presenter
) : BottomSheetDialog(context), UserMiniProfileContract.View {

    init {
        // The layout has to be set here, before any lookup; otherwise findViewById returns null
        // and the accesses below that lack a safe call would throw.
        setContentView(R.layout.bottom_sheet_user_mini_profile)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching and detaching are paired with the window lifetime, so the presenter holds this
        // view only while the dialog is on screen.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }

    override fun close() {
        dismiss()
    }

    override fun setData(data: MiniProfileData) {
        findViewById<TextView>(R.id.mini_profile_user_name)
            ?.text = data.userName

        // Other MiniProfileData subtypes get only the user name set above.
        when (data) {
            is ConversationMiniProfileData -> {
                findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_avatar)
                    ?.loadImage(data.userPhoto)

                findViewById<TextView>(R.id.mini_profile_open_full_profile_button)
                    ?.setOnClickListener { presenter.onOpenFullProfileClicked() }

                // Visibility is set in both cases, but the enabled state and click listeners are
                // set only when the report buttons are shown.
                findViewById<TextView>(R.id.mini_profile_report_user_button)
                    .isVisible = data.showReportButtons

                findViewById<TextView>(R.id.mini_profile_report_message_button)
                    .isVisible = data.showReportButtons

                if (data.showReportButtons) {
                    // A user or message already reported keeps its button visible but disabled.
                    findViewById<TextView>(R.id.mini_profile_report_user_button)
                        ?.isEnabled = !data.isUserReported

                    // The lambda captures the whole data item, so the presenter gets the
                    // conversation context along with the tap.
                    findViewById<TextView>(R.id.mini_profile_report_user_button)
                        ?.setOnClickListener { presenter.onReportUser(data) }

                    findViewById<TextView>(R.id.mini_profile_report_message_button)
                        ?.isEnabled = !data.isMessageReported

                    findViewById<TextView>(R.id.mini_profile_report_message_button)
                        ?.setOnClickListener { presenter.onReportMessage(data) }
                }
            }
            is PredictionsLeaderboardParticipantData -> {
                findViewById<TextView>(R.id.mini_profile_user_name)
                    ?.text = data.userName

                findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_avatar)
                    ?.imageModelLoadingManager?.load(data.userPhoto)

                // Leaderboard entries never show report actions, so both buttons are hidden here.
                findViewById<TextView>(R.id.mini_profile_report_user_button)
                    ?.isVisible = false
                findViewById<TextView>(R.id.mini_profile_report_message_button)
                    ?.isVisible = false

                findViewById<TextView>(R.id.mini_profile_open_full_profile_button)
                    ?.setOnClickListener { presenter.onOpenFullProfileClicked() }
            }
        }
    }

    override fun setProfileData(data: UserMiniProfileContract.ProfileData) {
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_avatar)
            ?.imageModelLoadingManager?.load(data.profileImage)

        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_user_bg_image)
            ?.imageModelLoadingManager?.load(data.bgImage)

        findViewById<TextView>(R.id.mini_profile_user_name)
            ?.text = data.name

        // A null country hides both the label and the flag, and the text and image calls below
        // then receive null.
        findViewById<TextView>(R.id.mini_profile_country)
            ?.isVisible = data.country != null

        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_country_flag)
            .isVisible = data.country != null

        findViewById<TextView>(R.id.mini_profile_country)
            ?.text = data.country?.name

        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_country_flag)
            ?.imageModelLoadingManager
            ?.load(data.country?.flag)

        findViewById<TextView>(R.id.mini_profile_joined_since)?.isVisible = true
        // The date pattern comes from a string resource and is formatted with the default locale.
        // The result is then put into a second template to make the full "member since" line.
        val memberSinceDate = SimpleDateFormat(context.getString(R.string.profile_member_since_template_date), Locale.getDefault())
            .format(data.memberSince)
        findViewById<TextView>(R.id.mini_profile_joined_since)
            ?.text = context.resources.getString(R.string.profile_member_since_template, memberSinceDate)

        // When statistics are null the group is hidden, and earlier values stay in the hidden
        // views.
        findViewById<Group>(R.id.mini_profile_stats_group)
            .isVisible = data.statistics != null

        data.statistics?.let {
            findViewById<TextView>(R.id.mini_profile_stat_collectibles_value)
                .text = it.collectibles.convertStatToDisplayValue(context) { amount -> amount.toString() }

            // The predictor stat is shown as an ordinal, while the other two are plain numbers.
            // For example, collectibles of 12 shows "12", and 0 or a negative value shows the
            // placeholder string.
            findViewById<TextView>(R.id.mini_profile_stat_predictor_value)
                .text = it.predictor.convertStatToDisplayValue(context) { amount -> amount.formatAsOrdinalString(context) }

            findViewById<TextView>(R.id.mini_profile_stat_check_ins_value)
                .text = it.checkIns.convertStatToDisplayValue(context) { amount -> amount.toString() }
        }

        // The full-profile button's visibility is decided only here, and the error path below may
        // hide it again.
        findViewById<TextView>(R.id.mini_profile_open_full_profile_button)
            .isVisible = data.showFullProfileButton
    }

    override fun showProfileDataLoading(isLoading: Boolean) {
        // The switcher is made visible again because onProfileLoadingError hides it for deleted
        // users.
        findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)
            .isVisible = true
        // The child to show is found with indexOfChild, so the choice does not depend on the order
        // of the children in the layout.
        findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)
            .displayedChild =
            if (isLoading) findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)
                .indexOfChild(findViewById<ProgressBar>(R.id.progress_bar))
            else findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)
                .indexOfChild(findViewById<ConstraintLayout>(R.id.mini_profile_ext_data))
    }

    override fun onProfileLoadingError(isUserDeleted: Boolean, placeholder: Image?) {
        // Even on error the background gets the placeholder image, and the parts that need profile
        // details (join date, country, stats) are hidden.
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_user_bg_image)
            .imageModelLoadingManager.load(placeholder)
        findViewById<TextView>(R.id.mini_profile_joined_since)
            .isVisible = false
        findViewById<TextView>(R.id.mini_profile_country)
            .isVisible = false
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_country_flag)
            .isVisible = false
        // For a deleted user the sheet also loses the report actions, the extended section, the
        // divider and the full-profile button. This leaves only the name, avatar and placeholder
        // background.
        if (isUserDeleted) {
            findViewById<TextView>(R.id.mini_profile_report_message_button)
                .isVisible = false
            findViewById<TextView>(R.id.mini_profile_report_user_button)
                .isVisible = false
        }
        findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)
            .isVisible = !isUserDeleted
        findViewById<View>(R.id.mini_profile_divider)
            .isVisible = !isUserDeleted
        findViewById<Group>(R.id.mini_profile_stats_group)
            .isVisible = false
        findViewById<TextView>(R.id.mini_profile_open_full_profile_button)
            .isVisible = !isUserDeleted
    }

    // Non-positive stats are shown as a placeholder text
    fun Int.convertStatToDisplayValue(
        context: Context,
        valueConverter: (Int) -> String
    ): String = takeIf { it > 0 }?.let(valueConverter) ?: context.getString(R.string.user_profile_stat_placeholder)
}
