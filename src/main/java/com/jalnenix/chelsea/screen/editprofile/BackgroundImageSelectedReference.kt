/*
 * Acts as a function reference bound to a presenter's onBackgroundImageSelected. Calling it with
 * an image forwards the image to that presenter, and its name, owner and signature describe that
 * method to Kotlin reflection.
 */
package com.jalnenix.chelsea.screen.editprofile

import io.swagger.client.model.UserProfileBackgroundImage

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class BackgroundImageSelectedReference(receiver: EditProfileScreenContract.Presenter) :
        FunctionReference(1, receiver),
        Function1<UserProfileBackgroundImage, Unit> {
    override fun invoke(p1: UserProfileBackgroundImage) {
        (receiver as EditProfileScreenContract.Presenter).onBackgroundImageSelected(p1)
    }

    override val name: String get() = "onBackgroundImageSelected"

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(EditProfileScreenContract.Presenter::class.java)

    override fun getSignature(): String = "onBackgroundImageSelected(Lio/swagger/client/model/UserProfileBackgroundImage;)V"
}
