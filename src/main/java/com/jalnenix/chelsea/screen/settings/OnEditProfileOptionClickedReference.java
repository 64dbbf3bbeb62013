/*
 * Wraps the presenter's option-click handler as a Kotlin one-argument function for the
 * edit-profile row delegate, forwarding each option and returning Unit.
 */
package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OnEditProfileOptionClickedReference implements Function1<SettingsOption, Unit> {
    private final SettingsScreenContract.Presenter presenter;

    public OnEditProfileOptionClickedReference(SettingsScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final Unit invoke(@NotNull SettingsOption p) {
        // Throws at once if a Java caller passes null.
        Intrinsics.checkParameterIsNotNull(p, "p1");
        this.presenter.onOptionClicked(p);
        return Unit.INSTANCE;
    }
}
