/*
 * On a successful user report, ignores the emitted value and shows the presenter's report-success
 * dialog with an OK button, passing null for the remaining three arguments.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import io.swagger.client.model.SubmitPredictions

internal class NestedReportUserSuccessConsumer(private val outer: NestedReportUserSubscriber) : Consumer<SubmitPredictions>{
    override fun accept(u: SubmitPredictions) {
        outer.outer.outer.outer.outer.presenter.showDialog(R.string.comment_report_user_success_message, R.string.dialog_ok, null, null, null)
    }

}
