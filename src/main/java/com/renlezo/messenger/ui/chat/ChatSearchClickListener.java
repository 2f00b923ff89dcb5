/*
 * Click listener for two back buttons and the photo zoom. Selector 0 handles back on the chat
 * search screen, 1 handles back on the shared media screen, and any other value dismisses the
 * profile photo zoom dialog held as target.
 */
package com.renlezo.messenger.ui.chat;

import android.app.Dialog;
import android.view.View;

public final class ChatSearchClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ChatSearchClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast per case, so it must be the matching activity or a Dialog.
        switch (this.selector) {
            case 0:
                ChatSearchActivity.onBackClick((ChatSearchActivity) this.target, view);
                return;
            case 1:
                SharedMediaActivity.onBackClick((SharedMediaActivity) this.target, view);
                return;
            default:
                UserProfileActivity.dismissPhotoZoom((Dialog) this.target, view);
                return;
        }
    }
}
