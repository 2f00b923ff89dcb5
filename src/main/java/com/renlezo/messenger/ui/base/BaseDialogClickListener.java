/*
 * Dialog button listener whose selector chooses between two actions. Selector 0 passes the dialog
 * and button index to BaseActivity's handler, and any other value finishes the target activity.
 */
package com.renlezo.messenger.ui.base;

import android.app.Activity;
import android.content.DialogInterface;

public final class BaseDialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;

    public BaseDialogClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The target is held as Object, so the cast in case 0 fails with ClassCastException at
        // click time if the target is not a BaseActivity.
        switch (this.selector) {
            case 0:
                BaseActivity.onDialogClick((BaseActivity) this.target, dialogInterface, which);
                return;
            // Target must be the Activity this button finishes.
            default:
                ((Activity) this.target).finish();
                return;
        }
    }
}
