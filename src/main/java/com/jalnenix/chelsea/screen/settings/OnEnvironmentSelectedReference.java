/*
 * Wraps the presenter's environment handler as a Kotlin one-argument function for the environment
 * spinner delegate, passing the chosen environment string through unchanged.
 */
package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OnEnvironmentSelectedReference implements Function1<String, Unit> {
    private final SettingsScreenContract.Presenter presenter;

    public OnEnvironmentSelectedReference(SettingsScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final Unit invoke(@NotNull String p) {
        // A null string from a Java caller throws here.
        Intrinsics.checkParameterIsNotNull(p, "p1");
        this.presenter.onEnvironmentSelected(p);
        return Unit.INSTANCE;
    }
}
