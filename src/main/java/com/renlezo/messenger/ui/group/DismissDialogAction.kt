/*
 * Dismisses the bottom sheet dialog it was built with whenever it is invoked.
 */
package com.renlezo.messenger.ui.group

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissDialogAction(
    private val dialog: BottomSheetDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
