/*
 * Extends the Material text input layout with an inflated edit box whose error text view also
 * shows a description line under the field. The constructor reads styled attributes for the
 * description, its color, and the inner EditText's hint, end drawable, input type and extra bottom
 * padding. It then saves the EditText's text colors. hideError shows the description in its own
 * color, and showError shows a message in the error color. setError picks one of the two, and
 * errorShown records which is current.
 */
package co.ix.chelsea.screens.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import co.ix.chelsea.screens.common.R.styleable

import com.chelseafc.the5thstand.R
import com.google.android.material.textfield.TextInputLayout

class ExtTextInputLayout(context: Context, attrs: AttributeSet?) :
    TextInputLayout(context, attrs, 0) {

    private val errorView: TextView
    private var description: CharSequence? = null
    private var descriptionColor: Int
    private var errorColor: Int
    private var editTextColor: ColorStateList? = null
    var errorShown: Boolean = false
        private set

    init {
        // Inflated first so that the error view lookup below finds its children.
        LayoutInflater.from(context).inflate(R.layout.view_registration_edit_box, this)
        isErrorEnabled = true
        errorView = findViewById(R.id.textinput_error)
        descriptionColor = ContextCompat.getColor(context, R.color.gray)
        errorColor = ContextCompat.getColor(context, R.color.registration_error_color)
        attrs?.let {
            context.obtainStyledAttributes(
                it, styleable.ExtTextInputLayout, 0, 0
            ).run {
                isHintEnabled = false
                // Numbers are indices into the ExtTextInputLayout styleable array; if the
                // description attribute is absent it stays null.
                description = getString(2)
                descriptionColor = getColor(3, descriptionColor)
                editText?.apply {
                    hint = getString(4)
                    compoundDrawablePadding = getDimensionPixelSize(0, 0)
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        getDrawable(5),
                        null
                    )
                    // Keeps the EditText's current input type when the attribute is absent.
                    inputType = getInt(1, inputType)
                    setPaddingRelative(
                        paddingStart,
                        paddingTop,
                        paddingEnd,
                        paddingBottom + getDimensionPixelSize(6, 0)
                    )
                }
                recycle()
            }
        }
        // Saved after styling so hideError can restore the colors that showError overwrites.
        editTextColor = editText?.textColors

        hideError()
    }

    /**
     * A null or empty error comes back as a single space, so callers never get null.
     */
    override fun getError(): CharSequence? {
        // return at least a space when there is no error
        return super.getError()?.takeIf { it.isNotEmpty() } ?: " "
    }

    fun hideError() {
        errorShown = false
        setHintTextAppearance(R.style.ProfileHint)
        editTextColor?.let { editText?.setTextColor(it) }
        // The error view is set up after the base error is cleared, so its description text, color
        // and visibility are what remain.
        super.setError(null)
        errorView.apply {
            // Cancels any running animation and resets alpha so the description is fully shown.
            animate().cancel()
            setTextColor(descriptionColor)
            text = description
            alpha = 1f
            isVisible = true
        }
    }

    override fun setError(error: CharSequence?) {
        if (error.isNullOrEmpty()) {
            hideError()
        } else {
            showError(error)
        }
    }

    fun setLeftDrawable(drawable: Drawable?) {
        editText?.apply {
            val oldCompoundDrawable = compoundDrawables
            // Replaces only the start drawable; getOrNull keeps the other three slots.
            setCompoundDrawablesWithIntrinsicBounds(drawable, oldCompoundDrawable.getOrNull(1),
                oldCompoundDrawable.getOrNull(2),
                oldCompoundDrawable.getOrNull(3)
            )
        }
    }

    fun showError(message: CharSequence) {
        errorShown = true
        setHintTextAppearance(R.style.ProfileError)
        editText?.setTextColor(errorColor)
        errorView.setTextColor(errorColor)
        super.setError(message)
    }

}
