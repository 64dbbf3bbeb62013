/*
 * The visibility flag is kept on the provider, so it holds both for a button that already exists
 * and for one the framework creates later. Click handling is wrapped in the button itself.
 */
package com.jalnenix.chelsea.cast;

import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cast menu action whose button can be hidden and which reports clicks to the screen. The route
 * dialog opens on click only while canShowCastDialog allows it (or is not set); otherwise the
 * screen opens it later itself.
 */
public class ChelseaMediaRouteActionProvider extends MediaRouteActionProvider {

    private Function0<Unit> onCastButtonClick;
    private Function0<Boolean> canShowCastDialog;
    private boolean buttonVisible = true;

    public ChelseaMediaRouteActionProvider(Context context) {
        super(context);
    }

    public Function0<Unit> getOnCastButtonClick() {
        return onCastButtonClick;
    }

    public void setOnCastButtonClick(Function0<Unit> onCastButtonClick) {
        this.onCastButtonClick = onCastButtonClick;
    }

    public Function0<Boolean> getCanShowCastDialog() {
        return canShowCastDialog;
    }

    public void setCanShowCastDialog(Function0<Boolean> canShowCastDialog) {
        this.canShowCastDialog = canShowCastDialog;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    /**
     * Before the framework has created the button there is none to update;
     * onCreateMediaRouteButton then applies the stored flag.
     */
    public void setButtonVisible(boolean visible) {
        buttonVisible = visible;
        MediaRouteButton button = getMediaRouteButton();
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        MediaRouteButton button = new MediaRouteButton(getContext()) {
            @Override
            public boolean performClick() {
                // The click is reported first, whether or not the dialog is then allowed.
                if (onCastButtonClick != null) {
                    onCastButtonClick.invoke();
                }
                // A missing check counts as permission, so the default button behaviour runs.
                if (canShowCastDialog == null || canShowCastDialog.invoke()) {
                    return super.performClick();
                }
                // Reports the click as handled although no dialog opened.
                return true;
            }
        };
        button.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        return button;
    }
}
