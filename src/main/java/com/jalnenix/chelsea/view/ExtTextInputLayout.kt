/*
 * Extends the Material text input layout so that its error line shows a description in its own
 * color when there is no error, and switches the hint, text and that line to an error color when
 * an error is set. The constructor inflates a custom layout, copies styled attributes onto the
 * inner edit text, captures that text's colors and ends in the description state. setError sends
 * null or empty messages to hideError and the rest to showError, and errorShown records which
 * state is active.
 */
package com.jalnenix.chelsea.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chelseafc.the5thstand.R
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.R.styleable

class ExtTextInputLayout
constructor(context: Context, attributeSet: AttributeSet?) : TextInputLayout(context, attributeSet, 0) {

    // These are the edit text's colors captured after the attributes are applied, so hideError can
    // restore them after showError recolors the text.
    private var editTextColor: ColorStateList?
    private val errorView: TextView
    private var description: CharSequence? = null
    private var descriptionColor: Int
    var errorShown = false
        private set
    private var errorColor: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.view_registration_edit_box, this)
        isErrorEnabled = true

        errorView = findViewById(R.id.textinput_error)

        descriptionColor = ContextCompat.getColor(context, R.color.gray)
        errorColor = ContextCompat.getColor(context, R.color.registration_error_color)
        attributeSet?.let {
            // The indices are positions in the ExtTextInputLayout styleable array; any attribute
            // that is absent keeps the defaults set just above, such as gray for the description.
            with(context.obtainStyledAttributes(attributeSet, styleable.ExtTextInputLayout, 0, 0)) {
                isHintEnabled = false
                description = getString(2)
                descriptionColor = getColor(3, descriptionColor)
                // These are applied only if the inflated layout already provides an edit text;
                // otherwise the hint, drawable, padding and input type attributes are skipped.
                editText?.let { editText ->
                    editText.hint = getString(4)
                    editText.compoundDrawablePadding =
                            getDimensionPixelSize(0, 0)
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                                     getDrawable(5),
                                                                     null)
                    editText.inputType = getInt(1, editText.inputType)
                }
                recycle()
            }
        }

        editTextColor = editText?.textColors
        hideError()
    }

    // This never returns null or empty: when no message is set it returns a single space.
    override fun getError(): CharSequence? {
        val error: CharSequence? = super.getError()
        return if (error?.isNotEmpty() == true) error else " "
    }

    fun hideError() {
        errorShown = false
        setHintTextAppearance(R.style.ProfileHint)
        editTextColor?.let {
            editText?.setTextColor(it)
        }

        // The error is cleared on super so the overridden setError is not re-entered, which would
        // loop back into hideError.
        super.setError(null)

        // Cancelling any running animation and forcing full alpha and visibility leaves the
        // description line fully opaque and shown, whatever animation was in progress.
        errorView.apply {
            animate().cancel()
            setTextColor(descriptionColor)
            text = description
            alpha = 1F
            visibility = TextView.VISIBLE
        }
    }

    override fun setError(error: CharSequence?) {
        // A null or empty message clears to the description state, so setError("") behaves the
        // same as hideError().
        if (error.isNullOrEmpty())
            hideError()
        else
            showError(error)
    }

    fun setLeftDrawable(drawable: Drawable?) {
        // The top, right and bottom drawables already on the edit text are kept, and only the left
        // one is replaced; with no edit text this does nothing.
        val compoundDrawables = editText?.compoundDrawables
        editText?.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                compoundDrawables?.getOrNull(1),
                compoundDrawables?.getOrNull(2),
                compoundDrawables?.getOrNull(3)
                                                         )
    }

    fun showError(message: CharSequence) {
        errorShown = true
        setHintTextAppearance(R.style.ProfileError)
        editText?.setTextColor(errorColor)
        errorView.setTextColor(errorColor)
        // Calling super bypasses this class's setError dispatch, so showError is not called again.
        super.setError(message)
    }
}
