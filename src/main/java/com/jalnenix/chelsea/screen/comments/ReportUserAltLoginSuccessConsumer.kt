/*
 * Success handler for the AltLogin report request. It ignores the SubmitPredictions value and
 * shows a success-message dialog with an OK button.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import io.swagger.client.model.SubmitPredictions

class ReportUserAltLoginSuccessConsumer(private val presenter: CommentsScreenPresenter) : Consumer<SubmitPredictions> {
    override fun accept(it: SubmitPredictions?) {
        // The three trailing nulls pass no listeners, unlike the three-argument dialog in the data
        // check.
        presenter.showDialog(
                R.string.comment_report_user_success_message,
                R.string.dialog_ok,
                null,
                null,
                null
        )
    }
}
