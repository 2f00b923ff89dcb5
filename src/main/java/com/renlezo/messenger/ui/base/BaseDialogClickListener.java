package com.renlezo.messenger.ui.base;

import android.content.DialogInterface;

import i3.i;

/**
 * Dialog listener shared by two owners; selector decides how target is cast, so the pair must
 * match.
 */
public final class BaseDialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;

    public BaseDialogClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.selector) {
            case 0:
                BaseActivity.onDialogClick((BaseActivity) this.target, dialogInterface, i);
                return;
            // Target must be an i here; a BaseActivity with a nonzero selector fails the cast.
            default:
                ((i) this.target).a.finish();
                return;
        }
    }
}
