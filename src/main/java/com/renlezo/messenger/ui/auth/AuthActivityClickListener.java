/*
 * Routes a click on an auth screen view to one of three static AuthActivity handlers, chosen by
 * the selector fixed at construction. The activity and the clicked view are passed through
 * unchanged.
 */
package com.renlezo.messenger.ui.auth;

import android.view.View;

public final class AuthActivityClickListener implements View.OnClickListener {
    public final AuthActivity activity;
    public final int selector;

    public AuthActivityClickListener(AuthActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any selector other than 0 or 1, including negatives, falls through to the submit
        // handler.
        switch (this.selector) {
            case 0:
                AuthActivity.onPhoneModeClick(this.activity, view);
                return;
            case 1:
                AuthActivity.onEmailModeClick(this.activity, view);
                return;
            default:
                AuthActivity.onSubmitClick(this.activity, view);
                return;
        }
    }
}
