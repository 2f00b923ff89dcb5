/*
 * Dialog button listener that carries three untyped values. By selector, it casts them and
 * forwards them, together with the dialog and button index, to one of four static handlers: a chat
 * message option, a group member action, new-group creation from two text fields, or adding a
 * friend.
 */
package com.renlezo.messenger.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.renlezo.messenger.data.model.GroupMember;
import com.renlezo.messenger.data.model.Message;
import com.renlezo.messenger.ui.group.GroupProfileActivity;
import com.renlezo.messenger.ui.main.fragments.ChatsFragment;
import com.renlezo.messenger.ui.main.fragments.ContactsFragment;

import java.util.ArrayList;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    public final Object context;
    public final Object extra;
    public final int selector;
    public final Object target;

    /**
     * Argument order is target, extra, context, then selector, and each slot's meaning depends on
     * the case. For selector 2, target and extra are both EditText fields and context is the
     * ChatsFragment.
     */
    public ChatDialogClickListener(Object target, Object extra, Object context, int selector) {
        this.selector = selector;
        this.target = target;
        this.extra = extra;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Values other than 0, 1 and 2 go to the add-friend handler, which expects an EditText, a
        // ContactsFragment and a Context in that order.
        switch (this.selector) {
            case 0:
                ChatActivity.onMessageOptionSelected((ArrayList) this.target, (Message) this.extra, (ChatActivity) this.context, dialogInterface, which);
                return;
            case 1:
                GroupProfileActivity.confirmMemberAction((GroupProfileActivity) this.target, (GroupMember) this.extra, (String) this.context, dialogInterface, which);
                return;
            case 2:
                ChatsFragment.onNewGroupConfirmed((EditText) this.target, (EditText) this.extra, (ChatsFragment) this.context, dialogInterface, which);
                return;
            default:
                ContactsFragment.onAddFriendConfirmed((EditText) this.target, (ContactsFragment) this.extra, (Context) this.context, dialogInterface, which);
                return;
        }
    }
}
