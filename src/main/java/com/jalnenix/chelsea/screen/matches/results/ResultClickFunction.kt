/*
 * Wraps a results presenter as a one-argument function from Fixture to Unit, built as a reflective
 * function reference whose name, owner and signature describe onResultClick, so callers can hold
 * the click handler as a plain function.
 */
package com.jalnenix.chelsea.screen.matches.results

import io.swagger.client.model.Fixture
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ResultClickFunction(
        presenter: ResultsTabContract.Presenter
) : (Fixture) -> Unit, FunctionReference(1, presenter) {
    override fun getName(): String {
        return "onResultClick"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResultsTabContract.Presenter::class.java)
    }

    override fun getSignature(): String {
        return "onResultClick(Lio/swagger/client/model/Fixture;)V"
    }

    /**
     * The receiver is the presenter passed to FunctionReference, so this cast holds while that
     * constructor argument stays a Presenter.
     */
    override fun invoke(p1: Fixture) {
        (receiver as ResultsTabContract.Presenter).onResultClick(p1)
    }
}
