/*
 * Shows a user's mini profile in a bottom sheet dialog that serves as the presenter's view. The
 * presenter is attached when the dialog's window attaches and detached when it detaches, so its
 * calls reach this view only in between. setData fills the name, avatar and action buttons from
 * conversation or leaderboard data. setProfileData adds images, country, join date and stats,
 * while showProfileDataLoading switches between a progress bar and that extended block.
 * onProfileLoadingError hides the extended fields instead, and every method finds its views by id
 * in the layout set at construction.
 */
package co.ix.chelsea.screens.miniprofile

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import co.ix.chelsea.screens.common.ext.getFormattedOrdinalAsASuperscript

import com.chelseafc.the5thstand.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalnenix.common.image.FrescoLoadingImageView
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.Image

import java.text.SimpleDateFormat
import java.util.Locale

class UserMiniProfile(
        context: Context,
        val presenter: UserMiniProfileContract.Presenter
) : BottomSheetDialog(context), UserMiniProfileContract.View {

    init {
        // The layout is set at construction so every later findViewById call can find its views;
        // the lookups that use !! throw if an id is missing from this layout.
        setContentView(R.layout.bottom_sheet_user_mini_profile)
    }

    companion object {
        /**
         * The mini profile's own analytics data for the e-mail verification prompt; the prompt tells
         * it apart by identity and then opens the profile instead of logging out.
         */
        @JvmField
        val ANALYTICS_DATA = AnalyticsData("mini profile")
    }

    // Non-positive stats are shown as a placeholder
    private fun convertStatToDisplayValue(value: Int, context: Context, function: Int.() -> String? = { toString() }): String = when {
        // A positive value is passed through function, and a null result from it also falls back
        // to the placeholder. With the default toString, 12 gives "12", while 0 or -3 give the
        // placeholder text.
        value > 0 -> value.let(function) ?: context.getString(R.string.user_profile_stat_placeholder)
        else -> context.getString(R.string.user_profile_stat_placeholder)
    }

    override fun close() {
        // The presenter asks the view to go away through this contract method, which simply
        // dismisses the dialog.
        dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is attached only once the window exists, so any data it pushes straight
        // away lands on views that are already laid out.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching here stops the presenter from updating a dialog that is no longer on screen.
        presenter.detachView(this)
    }

    /**
     * The background image still loads on failure. Joined date, country, flag and stats are always
     * hidden. The action rows, switcher and divider are hidden only when isMessageRowHidden is
     * set; otherwise the report buttons keep the visibility setData gave them.
     */
    override fun onProfileLoadingError(isMessageRowHidden: Boolean, backgroundImage: Image?) {
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_user_bg_image)!!
                .imageModelLoadingManager
                .load(backgroundImage)
        findViewById<TextView>(R.id.mini_profile_joined_since)!!.visibility = View.GONE
        findViewById<TextView>(R.id.mini_profile_country)!!.visibility = View.GONE
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_country_flag)!!.visibility = View.GONE
        if (isMessageRowHidden) {
            findViewById<TextView>(R.id.mini_profile_report_message_button)!!.visibility = View.GONE
            findViewById<TextView>(R.id.mini_profile_report_user_button)!!.visibility = View.GONE
        }
        // The switcher, divider and full-profile button share one flag, so a retryable error keeps
        // the action area visible while the failed extended data stays hidden.
        findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)!!.visibility =
                if (isMessageRowHidden) View.GONE else View.VISIBLE
        findViewById<View>(R.id.mini_profile_divider)!!.visibility =
                if (isMessageRowHidden) View.GONE else View.VISIBLE
        findViewById<Group>(R.id.mini_profile_stats_group)!!.visibility = View.GONE
        findViewById<TextView>(R.id.mini_profile_open_full_profile_button)!!.visibility =
                if (isMessageRowHidden) View.GONE else View.VISIBLE
    }

    @Suppress("DEPRECATION")
    override fun setData(data: MiniProfileData) {
        // The name is written for every data type; any subtype other than the two below gets only
        // the name.
        findViewById<TextView>(R.id.mini_profile_user_name)?.text = data.userName

        if (data is ConversationMiniProfileData) {
            findViewById<FrescoLoadingImageView>(R.id.mini_profile_avatar)?.loadImage(data.userPhoto)
            findViewById<TextView>(R.id.mini_profile_open_full_profile_button)
                    ?.setOnClickListener { presenter.onOpenFullProfileClicked() }
            // Both report buttons follow the same flag. When it is false, only their visibility
            // changes: their enabled state and click listeners are left as they were.
            findViewById<TextView>(R.id.mini_profile_report_user_button)!!.visibility =
                    if (data.showReportButtons) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.mini_profile_report_message_button)!!.visibility =
                    if (data.showReportButtons) View.VISIBLE else View.GONE
            // The message button's label comes from the data and is set whether or not the button
            // is shown.
            findViewById<TextView>(R.id.mini_profile_report_message_button)!!
                    .setText(data.reportMessageButtonTextRes)
            if (data.showReportButtons) {
                // A report that was already made disables its own button. For example,
                // isUserReported true with isMessageReported false leaves only the message button
                // clickable.
                findViewById<TextView>(R.id.mini_profile_report_user_button)
                        ?.isEnabled = !data.isUserReported
                findViewById<TextView>(R.id.mini_profile_report_user_button)
                        ?.setOnClickListener { presenter.onReportUser(data) }
                findViewById<TextView>(R.id.mini_profile_report_message_button)
                        ?.isEnabled = !data.isMessageReported
                findViewById<TextView>(R.id.mini_profile_report_message_button)
                        ?.setOnClickListener { presenter.onReportMessage(data) }
            }
        } else if (data is PredictionsLeaderboardParticipantData) {
            findViewById<TextView>(R.id.mini_profile_user_name)?.text = data.userName
            findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_avatar)?.imageModelLoadingManager?.load(data.userPhoto)
            // Leaderboard entries never offer reporting, so both report buttons are hidden here.
            findViewById<TextView>(R.id.mini_profile_report_user_button)?.isVisible = false
            findViewById<TextView>(R.id.mini_profile_report_message_button)?.isVisible = false
            findViewById<TextView>(R.id.mini_profile_open_full_profile_button)
                    ?.setOnClickListener { presenter.onOpenFullProfileClicked() }
        }
    }

    override fun setProfileData(data: UserMiniProfileContract.ProfileData) {
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_avatar)?.imageModelLoadingManager?.load(data.profileImage)
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_user_bg_image)
                ?.imageModelLoadingManager?.load(data.bgImage)
        findViewById<TextView>(R.id.mini_profile_user_name)?.text = data.name

        // A null country hides both the country text and the flag. The text and flag loads below
        // still run, with null values.
        findViewById<TextView>(R.id.mini_profile_country)?.isVisible = data.country != null
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_country_flag)!!.visibility =
                if (data.country != null) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.mini_profile_country)?.text = data.country?.name
        findViewById<FrescoModelLoadingImageView>(R.id.mini_profile_country_flag)
                ?.imageModelLoadingManager?.load(data.country?.flag)
        findViewById<TextView>(R.id.mini_profile_joined_since)?.isVisible = true

        // The date pattern comes from a string resource and is applied in the device's default
        // locale. A Timestamp is a Date, so SimpleDateFormat formats it directly.
        val memberSinceDate = SimpleDateFormat(context.getString(R.string.profile_member_since_template_date),
                Locale.getDefault()).format(data.memberSince)
        findViewById<TextView>(R.id.mini_profile_joined_since)?.text =
                context.resources.getString(R.string.profile_member_since_template, memberSinceDate)

        // A null statistics object hides the whole stats group, and the value texts are then left
        // as they were.
        findViewById<Group>(R.id.mini_profile_stats_group)!!.visibility = if (data.statistics != null) View.VISIBLE else View.GONE
        data.statistics?.let { stats ->
            findViewById<TextView>(R.id.mini_profile_stat_collectibles_value)!!.text =
                    convertStatToDisplayValue(stats.collectibles, context)
            findViewById<TextView>(R.id.mini_profile_stat_check_ins_value)!!.text =
                    convertStatToDisplayValue(stats.checkIns, context)
            val predictorStat = stats.predictor
            // A positive predictor rank is shown as two texts, the ordinal's value and its
            // superscript, with the superscript upper-cased in the default locale.
            if (predictorStat > 0) {
                val ordinal = predictorStat.getFormattedOrdinalAsASuperscript(context)
                findViewById<TextView>(R.id.mini_profile_stat_predictor_value)!!.text = ordinal.value
                findViewById<TextView>(R.id.mini_profile_stat_predictor_superscript)!!.text =
                        ordinal.superscript.toUpperCase(Locale.getDefault())
            } else {
                findViewById<TextView>(R.id.mini_profile_stat_predictor_value)!!
                        .setText(R.string.user_profile_stat_placeholder)
                // The superscript is cleared so a suffix from an earlier call does not remain
                // beside the placeholder.
                findViewById<TextView>(R.id.mini_profile_stat_predictor_superscript)!!.text = null
            }
        }

        // The full-profile button is shown or hidden by the data here, even though setData may
        // already have wired its click listener.
        findViewById<TextView>(R.id.mini_profile_open_full_profile_button)!!.visibility =
                if (data.showFullProfileButton) View.VISIBLE else View.GONE

    }

    override fun showProfileDataLoading(isLoading: Boolean) {
        // The switcher is made visible first because onProfileLoadingError may have hidden it.
        findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)!!.visibility = View.VISIBLE
        findViewById<ViewSwitcher>(R.id.mini_profile_view_switcher)!!.apply {
            // The child is chosen by its index within the switcher, so the progress bar and the
            // extended data container must be children of it.
            displayedChild = when {
                isLoading -> indexOfChild(this@UserMiniProfile.findViewById<ProgressBar>(R.id.progress_bar))
                else -> indexOfChild(this@UserMiniProfile.findViewById<ConstraintLayout>(R.id.mini_profile_ext_data))
            }
        }
    }
}
