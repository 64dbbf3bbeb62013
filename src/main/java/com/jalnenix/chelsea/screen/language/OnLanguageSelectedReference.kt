package com.jalnenix.chelsea.screen.language

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to Presenter.onLanguageSelected with arity 1, usable as the delegate's click
 * listener.
 */
class OnLanguageSelectedReference(presenter: LanguageScreenContract.Presenter) : FunctionReference(1, presenter),
    Function1<LanguageSettingOption, Unit> {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(LanguageScreenContract.Presenter::class.java)

    override fun getName() = "onLanguageSelected"

    /**
     * JVM descriptor that must match the method if it is renamed or its parameter type changes.
     */
    override fun getSignature() = "onLanguageSelected(Lcom/jalnenix/chelsea/screen/language/LanguageSettingOption;)V"

    override fun invoke(option: LanguageSettingOption) =
            (receiver as LanguageScreenContract.Presenter).onLanguageSelected(option)
}
