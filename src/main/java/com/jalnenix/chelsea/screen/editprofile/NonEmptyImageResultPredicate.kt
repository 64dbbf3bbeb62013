/*
 * RxJava filter predicate that passes every picker result except the EmptyImageResult marker, so
 * an ImageResult passes.
 */
package com.jalnenix.chelsea.screen.editprofile

import com.jalnenix.chelsea.activity.imagepicker.EmptyImageResult
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerResult
import io.reactivex.functions.Predicate

object NonEmptyImageResultPredicate : Predicate<ImagePickerResult> {

    override fun test(result: ImagePickerResult) = result !is EmptyImageResult
}
