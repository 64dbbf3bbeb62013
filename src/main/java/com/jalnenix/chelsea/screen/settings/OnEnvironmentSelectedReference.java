package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

/**
 * One-argument function value that passes the chosen environment string to the bound presenter's
 * onEnvironmentSelected.
 */
public final class OnEnvironmentSelectedReference extends FunctionReference implements Function1<String, Unit> {
    public OnEnvironmentSelectedReference(SettingsScreenContract.Presenter presenter) {
        super(1, presenter);
    }

    @NotNull
    public final String getName() {
        return "onEnvironmentSelected";
    }

    @NotNull
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SettingsScreenContract.Presenter.class);
    }

    @NotNull
    public final String getSignature() {
        return "onEnvironmentSelected(Ljava/lang/String;)V";
    }

    public final Unit invoke(@NotNull String p) {
        // Rejects a null environment with an exception naming "p1", so the presenter only ever
        // receives a non-null string.
        Intrinsics.checkParameterIsNotNull(p, "p1");
        ((SettingsScreenContract.Presenter) this.receiver).onEnvironmentSelected(p);
        return Unit.INSTANCE;
    }
}
