/*
 * Wraps the presenter's log-out handler as a no-argument Kotlin function, which the module hands
 * to the simple log-out row delegate; each call forwards once and returns Unit.
 */
package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class OnLogoutClickedReference implements Function0<Unit> {
    private final SettingsScreenContract.Presenter presenter;

    public OnLogoutClickedReference(SettingsScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final Unit invoke() {
        this.presenter.onLogoutClicked();
        return Unit.INSTANCE;
    }
}
