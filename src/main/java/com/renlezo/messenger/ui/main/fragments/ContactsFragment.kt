package com.renlezo.messenger.ui.main.fragments

import android.widget.Toast
import com.renlezo.messenger.data.model.FriendRequest
import com.renlezo.messenger.data.network.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactsFragment {
    private fun loadAllData() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = RetrofitClient.create { token }

                // The three calls run one after another, so an exception in any of them skips
                // every UI update below.
                val friendsResp = api.getFriends()
                val incomingResp = api.getUserInfo()
                val outgoingResp = api.getOutgoingRequests()

                // The friends list is replaced only when both the HTTP status and the body's
                // success flag are true; otherwise the previous list stays.
                if (friendsResp.isSuccessful && friendsResp.body()?.success == true) {
                    myFriends = friendsResp.body()?.data ?: emptyList()
                }

                // Incoming requests are cleared on every load, whatever the responses contain.
                incomingRequests = emptyList()

                // Outgoing requests follow the same rule as friends: the old list is kept unless
                // both checks pass.
                if (outgoingResp.isSuccessful && outgoingResp.body()?.success == true) {
                    outgoingRequests = outgoingResp.body()?.data as List<OutgoingRequest>
                }

                // The views must be touched on the main thread, so the results are handed back
                // here.
                withContext(Dispatchers.Main) {
                    // Tampilkan ulang sesuai tab aktif
                    updateTabBadges()
                    // Tab 0 shows friends; any other tab shows incoming requests.
                    if (currentTab == 0) {
                        displayFriends(myFriends)
                    } else {
                        displayRequests(incomingRequests)
                    }
                }
            } catch (e: Exception) {
                // Kesalahan saat memuat data diabaikan
                withContext(Dispatchers.Main) {
                }
            }
        }
    }

    private fun acceptRequest(req: FriendRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = RetrofitClient.create { token }
                val response = api.acceptFriendRequest(req.id)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful && response.body()?.success == true) {
                        Toast.makeText(requireContext(), "Permintaan pertemanan diterima!", Toast.LENGTH_SHORT).show()
                        // Reload so the lists and badges match the server after accepting.
                        loadAllData()
                    } else {
                        Toast.makeText(requireContext(), "Gagal menerima permintaan", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // A null message prints as "Error: null".
                    Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun rejectRequest(req: FriendRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = RetrofitClient.create { token }
                val response = api.rejectFriendRequest(req.id)

                withContext(Dispatchers.Main) {
                    // Only the HTTP status is checked here, not the body's success flag, and
                    // nothing is shown on failure.
                    if (response.isSuccessful) {
                        Toast.makeText(requireContext(), "Permintaan ditolak", Toast.LENGTH_SHORT).show()
                        loadAllData()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
