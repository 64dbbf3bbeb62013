// Stand-in for the Lorrovia feedback-form SDK (not served): a plain form, a text field and a send button; sending
// closes it the way the SDK's forms close, with a local "com.lorrovia.closeForm" broadcast carrying the result.
package com.lorrovia.sdk.ubform.sdk.form

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

class FeedbackFormFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(EditText(context).apply { hint = "Feedback" })
            addView(Button(context).apply {
                text = "Send"
                setOnClickListener {
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("com.lorrovia.closeForm").putExtra("feedbackResult", FeedbackResult()))
                }
            })
        }
}
