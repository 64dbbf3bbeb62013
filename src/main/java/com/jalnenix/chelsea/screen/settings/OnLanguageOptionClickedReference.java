package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Zero-argument function value bound to a presenter. Invoking it calls onLanguageOptionClicked on
 * that presenter and returns Unit.
 */
public final class OnLanguageOptionClickedReference extends FunctionReference implements Function0<Unit> {
    public OnLanguageOptionClickedReference(SettingsScreenContract.Presenter presenter) {
        super(0, presenter);
    }

    @NotNull
    public final String getName() {
        return "onLanguageOptionClicked";
    }

    @NotNull
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SettingsScreenContract.Presenter.class);
    }

    @NotNull
    public final String getSignature() {
        // No arguments and a void return. Name, owner and signature must describe the same
        // Presenter member.
        return "onLanguageOptionClicked()V";
    }

    public final Unit invoke() {
        ((SettingsScreenContract.Presenter) this.receiver).onLanguageOptionClicked();
        return Unit.INSTANCE;
    }
}
