/*
 * Lists call history from the local database and lets the user call a contact again. The adapter's
 * click lambda starts CallActivity as an outgoing call. Each list the DAO flow emits goes to the
 * adapter and toggles the empty-state text.
 */
package com.renlezo.messenger.ui.main.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.databinding.FragmentCallsBinding
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.main.adapters.CallHistoryAdapter

class CallsFragment : Fragment() {
    private var _binding: FragmentCallsBinding? = null
    /**
     * Reading this outside the span from onCreateView to onDestroyView throws, because _binding is
     * null there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCallsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = CallHistoryAdapter { callHistory ->
            // Re-call logic
            val intent = Intent(requireContext(), CallActivity::class.java).apply {
                putExtra("target_user_id", callHistory.contactId)
                putExtra("target_user_name", callHistory.contactName)
                // Every call-back passes an empty conversation id and is_incoming false, whatever
                // the history entry holds.
                putExtra("conversation_id", "")
                putExtra("is_video", callHistory.isVideo)
                putExtra("is_incoming", false)
            }
            startActivity(intent)
        }

        binding.rvCalls.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCalls.adapter = adapter

        // Collection is tied to the view lifecycle and paused below STARTED, so emissions never
        // touch a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            AppDatabase.getDatabase(requireContext()).callHistoryDao().getAllCallHistory().collect { list ->
                adapter.submitList(list)
                binding.tvEmptyState.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
