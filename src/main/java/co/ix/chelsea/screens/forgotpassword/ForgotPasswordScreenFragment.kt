/*
 * Binds the forgot-password layout to its presenter by forwarding taps on the reset and settings
 * buttons. The reset button is enabled only while the email field holds non-blank text. The
 * presenter reports validation and request failures back through setError, which shows the message
 * on the email field; passing null clears it.
 */
package co.ix.chelsea.screens.forgotpassword

import android.text.Editable
import android.text.TextWatcher
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import kotlinx.android.synthetic.main.screen_forget_password.*

class ForgotPasswordScreenFragment :
    BaseScreenFragment<ForgotPasswordScreenContract.Presenter>(), ForgotPasswordScreenContract.View {
    override val contentLayout: Int = R.layout.screen_forget_password

    override fun bindViews() {
        super.bindViews()
        setupToolbar(R.drawable.icon_back_white)

        reset.setOnClickListener {
            closeKeyboard(true)
            // Passes null when the field has no edit text, and the presenter treats null like a
            // malformed address.
            screenPresenter?.onResetClick(email.editText?.text?.toString())
        }

        settings.setOnClickListener {
            screenPresenter?.onSettingsClick()
        }

        email.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input such as "  " counts as blank, so reset stays disabled.
                reset.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun setError(error: String?) {
        email.error = error
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
