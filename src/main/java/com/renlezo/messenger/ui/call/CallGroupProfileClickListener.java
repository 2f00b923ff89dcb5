/*
 * Click listener holding a bottom sheet dialog. Selector 0 sends the dialog and the clicked view
 * to CallActivity's close handler, and any other value sends them to GroupProfileActivity's
 * handler for dismissing the add-member dialog.
 */
package com.renlezo.messenger.ui.call;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.renlezo.messenger.ui.group.GroupProfileActivity;

public final class CallGroupProfileClickListener implements View.OnClickListener {
    public final BottomSheetDialog target;
    public final int selector;

    public CallGroupProfileClickListener(BottomSheetDialog target, int selector) {
        this.selector = selector;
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
