/*
 * Ad service stand-in: the ad SDK's base dialog, a platform DialogFragment.
 */
package com.tapsdk.tapad.internal.view.dialog;

import android.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    /** Dismisses only a dialog still showing; allows state loss, as a timer may call it late. */
    public void dismissIfShowing() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }
}
