/*
 * Shows a non-cancelable alert dialog whose message and button labels come from fragment
 * arguments, and passes button taps on to callbacks the caller supplies. Before calling show(), a
 * caller sets the arguments, the fragmentManager field and any listeners. show() then removes any
 * existing instance under the same tag and adds this one, and onCreateDialog later builds the
 * dialog from those arguments.
 */
package com.jalnenix.common.base.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chelseafc.the5thstand.R;

public class AppUpdateDialog extends DialogFragment {

    /**
     * Must be assigned before show(), which throws if it is still null.
     */
    @Nullable
    public FragmentManager fragmentManager;

    /**
     * These are plain fields, so a fragment recreated by the system starts with null listeners and
     * the button taps below do nothing.
     */
    public OnOptionClickListener positiveClickListener;
    public OnOptionClickListener negativeClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created, or getArguments() returns null here.
        // If CANCEL_ARG is absent, the dialog has only one button.
        String mess = getArguments().getString("MESSAGE_ARG");
        String updateText = getArguments().getString("UPDATE_ARG");
        String cancelText = getArguments().getString("CANCEL_ARG");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppUpdateDialog).setMessage(mess).setPositiveButton(updateText, (dialogInterface, i) -> {
            if (positiveClickListener != null) positiveClickListener.onClick();
        });
        if (cancelText != null)
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (negativeClickListener != null) {
                    negativeClickListener.onClick();
                }
            });
        return builder.create();
    }

    public void show() {
        if (fragmentManager == null) {
            throw new RuntimeException("Fragment manager is null.");
        }
        // The tag is the simple class name, so an earlier dialog found under it is removed before
        // this one is added.
        Fragment fragment = fragmentManager.findFragmentByTag(getClass().getSimpleName());
        if (fragment != null) {
            final FragmentManager manager = fragmentManager;
            final FragmentTransaction ft = manager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
        // When CANCEL_ARG is absent, this leaves the update button as the only way to close the
        // dialog.
        setCancelable(false);
        FragmentManager manager = fragmentManager;
        String tag = getClass().getSimpleName();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public interface OnOptionClickListener {
        void onClick();
    }
}
