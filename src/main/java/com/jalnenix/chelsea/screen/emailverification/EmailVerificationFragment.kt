/*
 * Renders the email verification screen. Button taps go straight to the presenter, and the loading
 * callbacks hide or show the content container. setEmail styles the sent-to sentence so that the
 * text before the address uses a body style and everything from the address onward uses a link
 * style.
 */
package com.jalnenix.chelsea.screen.emailverification

import android.text.SpannableString
import androidx.core.view.isGone
import androidx.core.view.isVisible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import com.chelseafc.the5thstand.R
import kotlinx.android.synthetic.main.screen_email_verification.*
import co.ix.chelsea.screens.common.setupToolbar
import com.jalnenix.chelsea.ext.setStyleSpan

class EmailVerificationFragment : BaseScreenFragment<EmailVerificationContract.Presenter>(),
        EmailVerificationContract.View {

    override val contentLayout = R.layout.screen_email_verification

    /**
     * The listeners use screenPresenter?., so a tap made while no presenter is set is ignored.
     */
    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.email_verification_join_title)
        email_verification_open_email_btn.setOnClickListener {
            screenPresenter?.onOpenEmailClick()
        }
        email_verification_later_btn.setOnClickListener {
            screenPresenter?.onDoItLaterClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Skipped when the fragment has no Context, since resolving the styles needs one.
     */
    override fun setEmail(email: String) {
        context?.let {
            val fullString = getString(R.string.email_verification_join_sent_text, email)
            val emailIndex = fullString.indexOf(email)

            val decoratedString = SpannableString(fullString).apply {
                setStyleSpan(it, R.style.OnLightBodyParagraphRegularC, 0, emailIndex)
                setStyleSpan(it, R.style.OnLightLinksNormalC, emailIndex, fullString.length)
            }
            email_verification_sent_to.text = decoratedString
        }
    }

    /**
     * On error the content is hidden, and onLoaded makes it visible again.
     */
    override fun onError() {
        super.onError()
        content_container.isGone = true
    }

    override fun onLoaded() {
        super.onLoaded()
        content_container.isVisible = true
    }
}
