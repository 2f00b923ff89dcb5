/*
 * Handles left swipes on contact rows by asking for confirmation before deleting. Confirming calls
 * removeContact on the fragment, while Batal or cancelling the dialog redraws the row so it slides
 * back into place.
 */
package com.renlezo.messenger.ui.main.fragments

import android.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

// Swipe to delete via LEFT-SWIPE (only allow ItemTouchHelper.LEFT)
class ContactsFragmentSwipeCallback(private val fragment: ContactsFragment) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * The drag flags are zero, so reordering never happens and this just returns false.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // Ignores swipes whose adapter position is no longer valid, such as -1 for a row already
        // being removed, or one past the end of the current list.
        if (position < 0 || position >= fragment.contactAdapter.currentList.size) return
        val user = fragment.contactAdapter.currentList[position]
        // Show confirmation dialog
        AlertDialog.Builder(fragment.requireContext())
            .setTitle("Hapus Kontak?")
            .setMessage("Apakah Anda yakin ingin menghapus ${user.fullName.ifBlank { user.username }} dari daftar kontak?")
            .setPositiveButton("Hapus") { _, _ -> fragment.removeContact(user) }
            .setNegativeButton("Batal") { dialog, _ ->
                dialog.dismiss()
                // Restore swiped item
                fragment.contactAdapter.notifyItemChanged(position)
            }
            .setOnCancelListener {
                fragment.contactAdapter.notifyItemChanged(position)
            }
            .show()
    }
}
