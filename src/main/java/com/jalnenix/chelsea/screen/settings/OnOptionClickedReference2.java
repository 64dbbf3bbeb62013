package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Bound reference to onOptionClicked. Each instance holds its own presenter as the receiver.
 */
public final class OnOptionClickedReference2 extends FunctionReference implements Function1<SettingsOption, Unit> {
    public OnOptionClickedReference2(SettingsScreenContract.Presenter presenter) {
        super(1, presenter);
    }

    @NotNull
    public final String getName() {
        return "onOptionClicked";
    }

    @NotNull
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SettingsScreenContract.Presenter.class);
    }

    @NotNull
    public final String getSignature() {
        // One SettingsOption argument and a void return. This must stay in line with the Presenter
        // method and getName.
        return "onOptionClicked(Lcom/jalnenix/chelsea/screen/settings/SettingsOption;)V";
    }

    public final Unit invoke(@NotNull SettingsOption p) {
        // Null input fails here, naming "p1", and the presenter is never called.
        Intrinsics.checkParameterIsNotNull(p, "p1");
        ((SettingsScreenContract.Presenter) this.receiver).onOptionClicked(p);
        return Unit.INSTANCE;
    }
}
