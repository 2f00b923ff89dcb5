/*
 * Shows the status screen, with the signed-in user's own status row above a list of other users'
 * story groups taken from StoryViewModel. onResume asks the view model to fetch; the collector in
 * setupObservers splits each emission by the session user id, updating the own row's text, border
 * and click action and handing the rest to StoryAdapter. Tapping a group serializes it to JSON and
 * opens StoryViewerActivity. Adding a status goes media picker, then CreateStatusActivity, then a
 * refetch on RESULT_OK. setupRecyclerView must run before setupObservers because the collector
 * uses storyAdapter, and binding is only valid between onCreateView and onDestroyView.
 */
package com.renlezo.messenger.ui.status

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.StoryGroup
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.FragmentStatusBinding
import com.renlezo.messenger.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class StatusFragment : Fragment() {

    private var _binding: FragmentStatusBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so coroutines that touch views
     * run in viewLifecycleOwner scopes, which are cancelled when the view is destroyed.
     */
    private val binding get() = _binding!!
    
    private val viewModel: StoryViewModel by viewModels {
        // The token is read from the host activity when the factory calls this lambda. A host
        // other than MainActivity makes the cast throw ClassCastException.
        StoryViewModelFactory { 
            (requireActivity() as MainActivity).currentToken
        }
    }

    private lateinit var storyAdapter: StoryAdapter

    /**
     * Both launchers are registered as field initializers, before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val createStatusLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Refresh list after status is sent
            viewModel.fetchStories()
        }
    }

    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                // A null MIME type becomes "", which falls to IMAGE. For example, "video/mp4"
                // gives VIDEO, while "image/png" or an unknown type gives IMAGE.
                val mimeType = requireContext().contentResolver.getType(uri) ?: ""
                val mode = if (mimeType.startsWith("video")) "VIDEO" else "IMAGE"
                val intent = Intent(requireContext(), CreateStatusActivity::class.java)
                intent.putExtra("EXTRA_MODE", mode)
                intent.putExtra("EXTRA_URI", uri.toString())
                // Launched through createStatusLauncher, not startActivity, so that a successful
                // send reaches its callback and refetches the list.
                createStatusLauncher.launch(intent)
            }
        }
    }

    private fun launchMediaPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        pickMediaLauncher.launch(intent)
    }

    private fun loadMyProfile() {
        // The network call runs on IO. Glide and the binding are touched only after switching back
        // to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val token = (requireActivity() as MainActivity).currentToken
                val api = RetrofitClient.create { token }
                // A null body, a null user or a blank avatar leaves the placeholder-free view
                // untouched. Any thrown exception ends in the empty catch.
                val response = api.getProfile()
                val user = response.body()?.data
                val avatarUrl = user?.avatarUrl
                if (!avatarUrl.isNullOrBlank()) {
                    // Relative avatar paths are prefixed with RetrofitClient.getBaseUrl(); values already starting with
                    // "http" (including https) are used as is.
                    val finalUrl = if (!avatarUrl.startsWith("http")) {
                        RetrofitClient.getBaseUrl() + avatarUrl
                    } else {
                        avatarUrl
                    }
                    withContext(Dispatchers.Main) {
                        Glide.with(this@StatusFragment)
                            .load(finalUrl)
                            .placeholder(R.drawable.ic_renlezo_logo_transparent)
                            .into(binding.ivMyAvatar)
                    }
                }
            } catch (e: Exception) {
                // Ignore background profile sync fail
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupObservers()
        loadMyProfile()

        // This first listener only serves taps before the stories collector runs. It reads a
        // snapshot of stories.value and waits for the first user id from the session flow before
        // choosing viewer or picker.
        binding.myStatusContainer.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                val mainActivity = requireActivity() as MainActivity
                val currentUserId = mainActivity.sessionManager.userIdFlow.first()
                val stories = viewModel.stories.value
                val myStoryGroup = stories.find { it.user.id == currentUserId }
                if (myStoryGroup != null && myStoryGroup.stories.isNotEmpty()) {
                    openStoryViewer(myStoryGroup)
                } else {
                    // No own stories yet, open media picker directly
                    launchMediaPicker()
                }
            }
        }

        binding.fabAddCameraStatus.setOnClickListener {
            launchMediaPicker()
        }

        binding.fabAddTextStatus.setOnClickListener {
            val intent = Intent(requireContext(), CreateStatusActivity::class.java)
            intent.putExtra("EXTRA_MODE", "TEXT")
            createStatusLauncher.launch(intent)
        }
    }

    private fun setupObservers() {
        // Observe stories updates
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs once per emission. The own row and the adapter list are rebuilt from the same
            // snapshot, using the same user id.
            viewModel.stories.collect { storyGroups ->
                val mainActivity = requireActivity() as MainActivity
                val currentUserId = mainActivity.sessionManager.userIdFlow.first()

                // Find myself in the stories list
                val myStoryGroup = storyGroups.find { it.user.id == currentUserId }

                if (myStoryGroup != null && myStoryGroup.stories.isNotEmpty()) {
                    binding.tvMyStatusDesc.text = "Ketuk untuk melihat status Anda"
                    // Replaces the listener set in onViewCreated, so once a non-empty own group is
                    // seen, a tap opens the viewer directly with this captured group. The else
                    // branch sets the media picker again once no own stories are left.
                    binding.myStatusContainer.setOnClickListener {
                        openStoryViewer(myStoryGroup)
                    }
                    // The same colour as an unseen group in the list.
                    binding.ivMyAvatar.setBorderColor(Color.parseColor("#00897B"))
                } else {
                    binding.tvMyStatusDesc.text = "Ketuk untuk menambahkan status"
                    binding.myStatusContainer.setOnClickListener { launchMediaPicker() }
                    binding.ivMyAvatar.setBorderColor(Color.parseColor("#B0BEC5"))
                }

                // Filter out ourselves from the others list
                val otherGroupsList = storyGroups.filter { it.user.id != currentUserId }
                storyAdapter.submitList(otherGroupsList)
            }
        }

        // Observe errors
        viewLifecycleOwner.lifecycleScope.launch {
            // A null value means there is no error to show. Each non-null emission shows a short
            // toast.
            viewModel.error.collect { error ->
                if (error != null) {
                    Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Sets storyAdapter, which the stories collector needs before its first emission.
        storyAdapter = StoryAdapter { group ->
            openStoryViewer(group)
        }
        binding.rvStatusList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = storyAdapter
        }
    }

    private fun openStoryViewer(group: StoryGroup) {
        val intent = Intent(requireContext(), StoryViewerActivity::class.java)
        // The whole group travels as a JSON string under "STORY_GROUP_JSON", built with a new Gson
        // each call.
        intent.putExtra("STORY_GROUP_JSON", Gson().toJson(group))
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment, which can outlive its view, does not keep
        // destroyed views.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, including the return from the viewer or the picker. After a
        // successful send, fetchStories can be called both here and from createStatusLauncher's
        // callback.
        viewModel.fetchStories()
    }
}
