package com.jalnenix.chelsea.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Kotlin function value bound to one presenter. Calling it forwards the option to that presenter's
 * onOptionClicked and returns Unit.
 */
public final class OnOptionClickedReference1 extends FunctionReference implements Function1<SettingsOption, Unit> {
    public OnOptionClickedReference1(SettingsScreenContract.Presenter presenter) {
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
        // Name, owner and this JVM signature together identify the referenced member for
        // reflection and for comparing references.
        return "onOptionClicked(Lcom/jalnenix/chelsea/screen/settings/SettingsOption;)V";
    }

    public final Unit invoke(@NotNull SettingsOption p) {
        // A null option throws here with "p1" in the message, before the presenter is reached.
        Intrinsics.checkParameterIsNotNull(p, "p1");
        ((SettingsScreenContract.Presenter) this.receiver).onOptionClicked(p);
        return Unit.INSTANCE;
    }
}
