package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Function value bound to a presenter. Invoking it calls onLogoutClicked and returns Unit.
 */
public final class OnLogoutClickedReference extends FunctionReference implements Function0<Unit> {
    public OnLogoutClickedReference(SettingsScreenContract.Presenter presenter) {
        super(0, presenter);
    }

    @NotNull
    public final String getName() {
        return "onLogoutClicked";
    }

    @NotNull
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SettingsScreenContract.Presenter.class);
    }

    @NotNull
    public final String getSignature() {
        // Signature, name and owner must all describe the same Presenter member.
        return "onLogoutClicked()V";
    }

    public final Unit invoke() {
        ((SettingsScreenContract.Presenter) this.receiver).onLogoutClicked();
        return Unit.INSTANCE;
    }
}
