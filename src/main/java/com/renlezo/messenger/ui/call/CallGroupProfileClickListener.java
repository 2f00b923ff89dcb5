package com.renlezo.messenger.ui.call;

import android.view.View;

import b2.i;

import com.renlezo.messenger.ui.group.GroupProfileActivity;

/**
 * One listener type for two screens sharing target type i; selector 0 closes the call dialog,
 * others dismiss the add-member dialog.
 */
public final class CallGroupProfileClickListener implements View.OnClickListener {
    public final i target;
    public final int selector;

    public CallGroupProfileClickListener(i target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                CallActivity.onDialogCloseClick(this.target, view);
                return;
            default:
                GroupProfileActivity.dismissAddMemberDialog(this.target, view);
                return;
        }
    }
}
