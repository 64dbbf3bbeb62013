/*
 * Wraps the presenter's language-row handler as a no-argument Kotlin function for the language
 * option delegate; each call forwards once and returns Unit, with no argument to check.
 */
package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class OnLanguageOptionClickedReference implements Function0<Unit> {
    private final SettingsScreenContract.Presenter presenter;

    public OnLanguageOptionClickedReference(SettingsScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final Unit invoke() {
        this.presenter.onLanguageOptionClicked();
        return Unit.INSTANCE;
    }
}
