/*
 * Combines three source values into `ArticleScreenPresenter.LiveStreamScheduleData`, in this
 * order: schedule status, list of parameter infos, list of schedule items.
 */
package com.jalnenix.chelsea.screen.article

import io.reactivex.functions.Function3
import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterInfos
import io.swagger.client.model.LiveStreamScheduleStatus

class LiveStreamScheduleZipper<T1, T2, T3, R>:
        Function3<T1, T2, T3, R> {
    override fun apply(t1: T1, t2: T2, t3: T3): R {
        // Only the outer types are checked here. A wrong t1 or a non-List fails with
        // ClassCastException, while wrong list element types and the cast to R are erased and only
        // fail later where the values are used.
        return ArticleScreenPresenter.LiveStreamScheduleData(t1 as LiveStreamScheduleStatus,
                t2 as List<LiveStreamScheduleParameterInfos>,
                t3 as List<LiveStreamScheduleItem>) as R
    }
}
