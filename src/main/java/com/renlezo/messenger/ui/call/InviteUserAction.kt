/*
 * Handles a contact chosen in the invite sheet: it dismisses the bottom sheet, shows a short toast
 * naming the user, then calls inviteUserMidCall. As a Function1, it can be passed wherever a
 * (User) -> Unit is expected.
 */
package com.renlezo.messenger.ui.call

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renlezo.messenger.data.model.User

// Menutup dialog lalu mengundang user yang dipilih ke panggilan yang sedang berlangsung
internal class InviteUserAction(
    private val dialog: BottomSheetDialog,
    private val activity: CallActivity
) : Function1<User, Unit> {
    override fun invoke(selectedUser: User) {
        dialog.dismiss()
        val fullName = selectedUser.fullName
        // Uses the username when the full name is blank.
        Toast.makeText(
            activity,
            "Mengundang " + (if (fullName.isBlank()) selectedUser.username else fullName) + "...",
            Toast.LENGTH_SHORT
        ).show()
        activity.inviteUserMidCall(selectedUser)
    }
}
