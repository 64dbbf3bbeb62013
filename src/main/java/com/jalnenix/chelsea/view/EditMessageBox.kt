/*
 * Wraps a message input with a send button, a reply-cancel button and a label that counts the
 * symbols left. Callers react to sending, editing, focus and reply cancelling through the setOn
 * actions. Every edit, focus gain, limit change or toggle of isSendButtonEnabled runs
 * updateSymbolsLimit, which redraws the counter and decides whether send is enabled. The symbol
 * limit is kept by a LimitTextWatcher that updateMessageSymbolsLimit replaces whenever the limit
 * changes. An optional DisableTextWatcher reverts typing, while setMessage can still write text.
 */
package com.jalnenix.chelsea.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chelseafc.the5thstand.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.edit_message_box.view.*

class EditMessageBox constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), LayoutContainer {

    // View.inflate with this as root returns this, which the synthetic view lookups then search.
    override val containerView: View = inflate(context, R.layout.edit_message_box, this)

    // The limit read from the layout; messageSymbolsLimit is the one in force and can change
    // later.
    var defaultMessageSymbolsLimit = Int.MAX_VALUE
    var messageSymbolsLimit = Int.MAX_VALUE

    var isSendButtonEnabled: Boolean = true
        set(value) {
            field = value
            // Re-evaluates the send button against the current text.
            updateSymbolsLimit(edit_message.text?.length ?: 0, messageSymbolsLimit)
        }

    enum class MessageMode { SHORT, LONG }

    private var onTextEditedAction: ((String) -> Unit)? = null
    private var onSendAction: (() -> Unit)? = null
    private var onFocusChangedAction: ((Boolean) -> Unit)? = null
    private var onReplyCancelAction: (() -> Unit)? = null
    // When set, it is taken off around setMessage so that text written by code is not reverted.
    var disableTextWatcher: DisableTextWatcher? = null
    var isTextInputDisabled = false

    var limitTextWatcher: LimitTextWatcher? = null

    var openKeyboardOnResume = false
    var resumed = false

    init {
        symbols_left_label.visibility = View.GONE
        // Without attributes, the mode stays LONG and the limit stays Int.MAX_VALUE.
        var messageMode = MessageMode.LONG
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, com.jalnenix.chelsea.R.styleable.EditMessageBox, 0, 0)
            try {
                // Second attribute, falling back to comment_symbols_limit; the first attribute
                // indexes MessageMode and must be 0 or 1.
                defaultMessageSymbolsLimit = array.getInteger(1, resources.getInteger(R.integer.comment_symbols_limit))
                messageMode = MessageMode.values()[array.getInteger(0, MessageMode.LONG.ordinal)]
            } finally {
                array.recycle()
            }
        }
        updateMessageSymbolsLimit(defaultMessageSymbolsLimit)
        send_button.setOnClickListener { onSendAction?.invoke() }
        reply_cancel_button.setOnClickListener {
            onReplyCancelAction?.invoke()
        }
        when (messageMode) {
            MessageMode.SHORT -> {
                edit_message.imeOptions = EditorInfo.IME_ACTION_SEND
                edit_message.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                // Sends only when input is enabled and send is allowed, but returns true so the
                // action counts as handled even when blocked.
                edit_message.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            if (!isTextInputDisabled && isSendButtonEnabled) {
                                onSendAction?.invoke()
                            }
                            return true
                        }
                        return false
                    }
                })
            }

            MessageMode.LONG -> {
                edit_message.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            }
        }

        edit_message.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reports each edited text, then refreshes the counter and the send state.
                onTextEditedAction?.invoke(s.toString())
                updateSymbolsLimit(s?.length ?: 0, messageSymbolsLimit)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //NO-OP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //NO-OP
            }
        })

        edit_message.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                onFocusChangedAction?.invoke(hasFocus)
                if (hasFocus) {
                    updateSymbolsLimit(edit_message.text?.length ?: 0, messageSymbolsLimit)
                }
            }
        }
    }

    fun setInputSymbolsLimit(symbolsLimit: Int) {
        updateMessageSymbolsLimit(symbolsLimit)
        updateSymbolsLimit(edit_message.text?.length ?: 0, messageSymbolsLimit)
    }

    fun setMessage(message: String?) {
        if (disableTextWatcher != null) {
            edit_message.removeTextChangedListener(disableTextWatcher)
            edit_message.setText(message)
            edit_message.addTextChangedListener(disableTextWatcher)
        } else {
            edit_message.setText(message)
        }
    }

    fun setOnFocusChangedAction(action: (Boolean) -> Unit) {
        onFocusChangedAction = action
    }

    fun setOnReplyCancelAction(action: () -> Unit) {
        onReplyCancelAction = action
    }

    fun setOnSendAction(action: () -> Unit) {
        onSendAction = action
    }

    fun setOnTextEditedAction(action: (String) -> Unit) {
        onTextEditedAction = action
    }

    fun updateMessageSymbolsLimit(limit: Int) {
        messageSymbolsLimit = limit
        // The old watcher is removed first, so only one limit watcher stays attached and the old
        // limit plays no part in the truncation.
        if (limitTextWatcher != null) {
            edit_message.removeTextChangedListener(limitTextWatcher)
        }

        // Text longer than the new limit is cut: 30 symbols under a limit of 25 keeps the first
        // 25.
        if ((edit_message.text?.toString()?.length ?: 0) > limit) {
            edit_message.setText(edit_message.text?.toString()?.substring(0, limit))
        }
        limitTextWatcher = LimitTextWatcher(edit_message, messageSymbolsLimit)
        edit_message.addTextChangedListener(limitTextWatcher)
    }

    fun updateSymbolsLimit(postLength: Int, commentSymbolsLimit: Int) {
        val charactersLeft = commentSymbolsLimit - postLength
        // The counter is shown only when 20 or fewer symbols are left
        if (charactersLeft !in 0..20) {
            symbols_left_label.visibility = View.GONE
        } else {
            symbols_left_label.text = charactersLeft.toString()
            symbols_left_label.visibility = View.VISIBLE
        }
        // Send needs the flag, no overflow and at least one symbol: empty text leaves
        // charactersLeft equal to the limit, which fails the last test.
        send_button.isEnabled = isSendButtonEnabled && charactersLeft >= 0 && messageSymbolsLimit > charactersLeft
    }

    /** Shows the keyboard asked for while the screen was paused. */
    fun onResume() {
        resumed = true
        // A keyboard request stored while paused is used once, and post defers it to the view's
        // message queue.
        if (openKeyboardOnResume) {
            openKeyboardOnResume = false
            post(ShowKeyboardRunnable(this))
        }
    }
}
