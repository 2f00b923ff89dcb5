/*
 * Click listener bound to one user in the call contact picker. On click it fetches the adapter's
 * invite callback and invokes it with that user.
 */
package com.renlezo.messenger.ui.call;

import android.view.View;

import com.renlezo.messenger.data.model.User;

public final class CallContactClickListener implements View.OnClickListener {
    public final CallContactPickerAdapter adapter;
    public final User user;
    public final int selector;

    public CallContactClickListener(CallContactPickerAdapter adapter, User user, int selector) {
        this.selector = selector;
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // Both branches make the same call, so every selector value behaves alike. The callback is
        // read from the adapter at click time, not at construction.
        switch (this.selector) {
            case 0:
                this.adapter.getOnInviteClick().invoke(this.user);
                return;
            default:
                this.adapter.getOnInviteClick().invoke(this.user);
                return;
        }
    }
}
