/*
 * Builds a message input row: an edit field, a send button, a progress indicator and a label
 * counting the characters left. The constructor reads two styled attributes, installs a length
 * filter through messageSymbolsLimit, and wires send, IME, text and focus listeners that report to
 * callbacks registered later through the setters. showProgress and enable are a pair that lock and
 * unlock input by swapping the field's filters. requestFocusAndPrint waits for onResume before
 * showing the keyboard when the screen is not yet resumed.
 */
package com.jalnenix.chelsea.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.R.styleable
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.edit_message_box_legacy.view.*

class EditMessageBoxLegacy(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), LayoutContainer {

    // Inflating here, as a property initializer, adds the layout's views as children before the
    // init block runs, so the synthetic view references used there can find them.
    override val containerView = ViewGroup.inflate(context, R.layout.edit_message_box_legacy, this)

    var messageSymbolsLimit: Int = Int.MAX_VALUE
        set(value) {
            field = value
            // Every assignment builds one LengthFilter and keeps it in lengthFilter as well as
            // applying it, so enable can restore it after showProgress replaced the filters;
            // setting 280, for example, makes the field refuse text beyond 280 chars.
            lengthFilter = Array(1) { InputFilter.LengthFilter(value) }
            edit_message.filters = lengthFilter
        }


    // Declared before the init block, so this empty initializer runs first and does not overwrite
    // the filter set during construction.
    private var lengthFilter = emptyArray<InputFilter>()
    private var onTextEditedAction: ((String) -> Unit)? = null
    private var onFocusChangedAction: ((Boolean) -> Unit)? = null


    // When true, the keyboard's send action is consumed without calling onSendAction.
    var isTextInputDisabled: Boolean = false
    private var onSendAction: (() -> Unit)? = null
    // Set when focus is requested before onResume; onResume clears it when it posts the keyboard
    // request.
    private var openKeyboardOnResume = false
    var resumed = false

    init {
        symbols_left_label.visibility = View.GONE

        // Starts at Int.MAX_VALUE, so without attrs the field gets a LengthFilter of
        // Int.MAX_VALUE; with attrs it takes the attribute or the integer resource.
        var symbolsLimit = messageSymbolsLimit
        val imeBehavior = if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs, styleable.EditMessageBoxLegacy, 0, 0)
            try {
                // attribute 1 is the symbols limit, attribute 0 the IME behaviour
                symbolsLimit = a.getInteger(1, resources.getInteger(R.integer.comment_symbols_limit))
                a.getInteger(0, 1)
            } finally {
                a.recycle()
            }
        } else {
            // Without attributes the IME behaviour defaults to 1, which leaves the send action off
            // the keyboard.
            1
        }
        // Goes through the setter, so the length filter is installed on the field here.
        messageSymbolsLimit = symbolsLimit

        send_button.setOnClickListener {
            onSendAction?.invoke()
        }

        // Only value 0 turns the keyboard's action key into send; any other value keeps the
        // default editor behaviour.
        if (imeBehavior == 0) {
            edit_message.imeOptions = EditorInfo.IME_ACTION_SEND
            edit_message.setRawInputType(InputType.TYPE_CLASS_TEXT)
            edit_message.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!isTextInputDisabled) {
                        onSendAction?.invoke()
                    }
                    // Returns true for the send action even while input is disabled, so the
                    // keyboard does not fall back to its default handling.
                    true
                } else {
                    false
                }
            }
        }

        edit_message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every change, including setMessage and clearText, so the callback and the
            // counter follow programmatic edits too.
            override fun afterTextChanged(editable: Editable?) {
                onTextEditedAction?.invoke(editable.toString())
                updateSymbolsLimit(editable?.length ?: 0, messageSymbolsLimit)
            }
        })
        edit_message.setOnFocusChangeListener { _, hasFocus ->
            onFocusChangedAction?.invoke(hasFocus)
            // The counter label is visible only while the field has focus, and gaining focus
            // recounts the current text.
            if (hasFocus) {
                symbols_left_label.visibility = View.VISIBLE
                updateSymbolsLimit(edit_message.text?.length ?: 0, messageSymbolsLimit)
            } else {
                symbols_left_label.visibility = View.GONE
            }
        }
    }

    fun setOnSendAction(action: () -> Unit) {
        onSendAction = action
    }

    fun setOnTextEditedAction(action: (String) -> Unit) {
        onTextEditedAction = action
    }

    fun setOnFocusChangedAction(action: (Boolean) -> Unit) {
        onFocusChangedAction = action
    }

    fun enable(s: String = "") {
        edit_message.isEnabled = true
        isTextInputDisabled = false
        // Restores the length filter that showProgress replaced; the counter is then recomputed so
        // the send button matches the current text.
        edit_message.filters = lengthFilter
        send_button.visibility = View.VISIBLE
        send_progress.visibility = View.GONE
        updateSymbolsLimit(edit_message.text?.length ?: 0, messageSymbolsLimit)
    }

    fun setMessage(message: String?) {
        edit_message.setText(message)
    }

    fun updateSymbolsLimit(postLength: Int, commentSymbolsLimit: Int) {

        // symbolsLeft can go negative and serves as both plural quantity and format argument. Send
        // is enabled only when 0 <= symbolsLeft < messageSymbolsLimit. Example with limit 500:
        // length 0 gives 500 (disabled), length 10 gives 490 (enabled), and length 501 gives -1
        // (disabled).
        val symbolsLeft = commentSymbolsLimit - postLength
        symbols_left_label.text = resources.getQuantityString(R.plurals.comments_symbols_left, symbolsLeft, symbolsLeft)
        send_button.isEnabled = (symbolsLeft >= 0) && (
                messageSymbolsLimit > symbolsLeft)
    }

    // Returning an empty string for every change drops any inserted text, while deletions, whose
    // source is already empty, still apply.
    object DisabledTextInputFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            return ""
        }
    }

    /** Focuses the field and shows the keyboard, at once or when the screen resumes. */
    fun requestFocusAndPrint() {
        edit_message.requestFocus()
        // post queues the keyboard request on the view's message queue, so it runs after the focus
        // request.
        if (resumed) post(ShowKeyboardRunnable(this)) else openKeyboardOnResume = true
    }

    fun clearText() {
        edit_message.text?.clear()
    }

    /** Locks the field and shows the progress in place of send, until enable(). */
    fun showProgress() {
        edit_message.isEnabled = false
        isTextInputDisabled = true
        // Swaps in the blocking filter; the length filter stays in lengthFilter for enable to
        // restore.
        edit_message.filters = arrayOf(DisabledTextInputFilter)
        send_button.visibility = View.GONE
        send_progress.visibility = View.VISIBLE
    }

    /** Shows the keyboard asked for while the screen was paused. */
    fun onResume() {
        resumed = true
        if (openKeyboardOnResume) {
            // The flag is cleared before posting, so a later onResume does not show the keyboard
            // again for the same request.
            openKeyboardOnResume = false
            post(ShowKeyboardRunnable(this))
        }
    }
}
