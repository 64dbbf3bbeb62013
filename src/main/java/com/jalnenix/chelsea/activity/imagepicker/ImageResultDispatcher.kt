/*
 * Holds the subject shared by publishers and subscribers of picker outcomes. It starts at
 * EmptyImageResult and replays the latest value to each new subscriber.
 */
package com.jalnenix.chelsea.activity.imagepicker

import io.reactivex.subjects.BehaviorSubject

class ImageResultDispatcher {
    var currentResult: BehaviorSubject<ImagePickerResult> = BehaviorSubject.createDefault<ImagePickerResult>(EmptyImageResult)
}
