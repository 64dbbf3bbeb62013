/*
 * Wraps the presenter's option-click handler as a Kotlin one-argument function for the plain
 * option row delegate.
 */
package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OnOptionClickedReference implements Function1<SettingsOption, Unit> {
    private final SettingsScreenContract.Presenter presenter;

    public OnOptionClickedReference(SettingsScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final Unit invoke(@NotNull SettingsOption p) {
        Intrinsics.checkParameterIsNotNull(p, "p1");
        // This calls the same presenter method as the edit-profile wrapper, so only the option
        // value tells the two kinds of row apart.
        this.presenter.onOptionClicked(p);
        return Unit.INSTANCE;
    }
}
