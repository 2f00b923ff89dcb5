package com.renlezo.messenger.ui.group

import b2.i

/**
 * Wraps dismissal of the given dialog as a no-argument callback.
 */
class DismissDialogAction(
    private val dialog: i
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
