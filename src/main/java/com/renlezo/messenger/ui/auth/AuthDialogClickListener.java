/*
 * Stateless dialog button listener that hands the dialog and the pressed button's index straight
 * to AuthActivity's dismiss handler.
 */
package com.renlezo.messenger.ui.auth;

import android.content.DialogInterface;

public final class AuthDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AuthActivity.onDialogDismissClick(dialogInterface, i);
    }
}
