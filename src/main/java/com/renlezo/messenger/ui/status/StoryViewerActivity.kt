/*
 * Plays one user's story group that arrives as JSON and closes at once when the group is missing
 * or has no stories. A coroutine reads the token and the user id before the first story is shown,
 * and the two decide whether the viewer is the owner. showStory is the only place index changes;
 * it resets all three views before showing the current one. For a non-owner, markViewed flags each
 * story locally and reports it without waiting for a reply. For the owner, the view count opens a
 * bottom sheet that showViewers fills from the server.
 */
package com.renlezo.messenger.ui.status

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.Story
import com.renlezo.messenger.data.model.StoryGroup
import com.renlezo.messenger.data.model.StoryViewInfo
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.ui.chat.fullUrl
import com.renlezo.messenger.databinding.ActivityStoryViewerBinding
import com.renlezo.messenger.databinding.ItemStoryViewerBinding
import com.renlezo.messenger.databinding.LayoutStoryViewersBottomSheetBinding
import com.renlezo.messenger.ui.base.BaseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shows one user's stories from the "STORY_GROUP_JSON" extra in the order given. A tap on the left
 * goes back, on the right forward (past the last story it closes). Each story shown to someone
 * else is marked viewed; the owner sees the view count instead and can open the viewer list.
 */
class StoryViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityStoryViewerBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Assigned once in onCreate, and only when the parsed group has at least one story.
     */
    private lateinit var group: StoryGroup

    /**
     * Null until the startup coroutine reads it. markViewed and showViewers copy it at call time
     * into their requests.
     */
    private var token: String? = null
    /**
     * Set before showStory(0), so the first story is already shown in the right mode.
     */
    private var isOwner = false
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoryViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        // A missing extra gives null here, which closes the screen below.
        val parsed = intent.getStringExtra("STORY_GROUP_JSON")?.let { Gson().fromJson(it, StoryGroup::class.java) }
        // After this check group.stories[0] always exists, and showStory can index it.
        if (parsed == null || parsed.stories.isEmpty()) {
            finish()
            return
        }
        group = parsed

        binding.tvName.text = group.user.fullName
        loadAvatar(binding.ivProfile, group.user.avatarUrl)

        binding.btnBack.setOnClickListener { finish() }
        // The left tap does nothing on the first story.
        binding.viewTapLeft.setOnClickListener { if (index > 0) showStory(index - 1) }
        binding.viewTapRight.setOnClickListener {
            // Example with 3 stories: at index 2 a right tap closes the viewer instead of moving
            // on.
            if (index < group.stories.size - 1) showStory(index + 1) else finish()
        }
        // The container is visible only to the owner, so only the owner reaches the viewer list.
        binding.viewCountContainer.setOnClickListener { showViewers(group.stories[index]) }

        lifecycleScope.launch {
            token = sessionManager.tokenFlow.first()
            isOwner = sessionManager.userIdFlow.first() == group.user.id
            showStory(0)
        }
    }

    private fun showStory(position: Int) {
        index = position
        val story = group.stories[position]
        binding.tvTime.text = formatStoryTime(story.createdAt)

        // Every story starts from a clean state, with all views hidden, playback stopped and a
        // black background, so nothing from the previous story stays on screen.
        binding.ivStoryImage.visibility = View.GONE
        binding.vvStoryVideo.visibility = View.GONE
        binding.tvStoryText.visibility = View.GONE
        binding.vvStoryVideo.stopPlayback()
        binding.root.setBackgroundColor(Color.BLACK)

        // Any media type other than image or video, including null, is shown as a text story.
        when (story.mediaType) {
            "image" -> {
                binding.ivStoryImage.visibility = View.VISIBLE
                Glide.with(this).load(story.mediaUrl?.let { fullUrl(it) }).into(binding.ivStoryImage)
            }
            "video" -> {
                binding.vvStoryVideo.visibility = View.VISIBLE
                binding.vvStoryVideo.setVideoURI(story.mediaUrl?.let { Uri.parse(fullUrl(it)) })
                binding.vvStoryVideo.start()
            }
            else -> {
                binding.tvStoryText.visibility = View.VISIBLE
                binding.tvStoryText.text = story.content
                try {
                    // parseColor throws for a null or malformed colour, and the catch keeps the
                    // black background.
                    binding.root.setBackgroundColor(Color.parseColor(story.bgColor))
                } catch (e: Exception) {
                    // No or unknown colour: the text stays on black.
                }
            }
        }

        // The text of a text story is the story itself; for media it is the caption.
        val caption = if (story.mediaType == "text") null else story.content
        binding.tvCaption.text = caption
        binding.tvCaption.visibility = if (caption.isNullOrBlank()) View.GONE else View.VISIBLE

        if (isOwner) {
            binding.viewCountContainer.visibility = View.VISIBLE
            // The count comes from the group passed in the intent and is not refreshed while
            // viewing.
            binding.tvViewCount.text = "${story.viewCount} dilihat"
        } else {
            binding.viewCountContainer.visibility = View.GONE
            markViewed(story)
        }
    }

    private fun markViewed(story: Story) {
        // Because the flag is set before the request, moving back and forth sends at most one view
        // request per story for this screen.
        if (story.isViewed) return
        // This changes the Story object inside group, so it lasts while the activity lives; the
        // response is never checked.
        story.isViewed = true
        val currentToken = token
        lifecycleScope.launch {
            try {
                RetrofitClient.create { currentToken }.markStoryViewed(story.id)
            } catch (e: Exception) {
                // A lost view mark is not worth interrupting the viewer for.
            }
        }
    }

    private fun showViewers(story: Story) {
        val dialog = BottomSheetDialog(this)
        val sheet = LayoutStoryViewersBottomSheetBinding.inflate(layoutInflater)
        dialog.setContentView(sheet.root)
        sheet.rvViewers.layoutManager = LinearLayoutManager(this)
        sheet.tvSheetTitle.text = "Dilihat oleh"
        sheet.pbLoading.visibility = View.VISIBLE
        sheet.tvEmpty.visibility = View.GONE
        // The sheet opens at once with a spinner, and the coroutine fills it in afterwards.
        dialog.show()

        val currentToken = token
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.create { currentToken }.getStoryViews(story.id)
                // A failed response usually has no body, so the list is empty and the title shows
                // 0.
                val viewers = response.body()?.data ?: emptyList()
                sheet.tvSheetTitle.text = "Dilihat oleh ${viewers.size}"
                sheet.rvViewers.adapter = ViewerAdapter(viewers)
                // The text depends on the HTTP result but is shown only for an empty list: success
                // gives the "none yet" text, failure the load-error text.
                sheet.tvEmpty.text = if (response.isSuccessful) "Belum ada yang melihat" else "Gagal memuat daftar"
                sheet.tvEmpty.visibility = if (viewers.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                sheet.tvEmpty.text = "Tidak dapat terhubung ke server"
                sheet.tvEmpty.visibility = View.VISIBLE
            } finally {
                // The spinner is hidden on every outcome.
                sheet.pbLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Holds a fixed list; showViewers builds a new adapter for each fetch.
     */
    private class ViewerAdapter(private val viewers: List<StoryViewInfo>) :
        RecyclerView.Adapter<ViewerAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemStoryViewerBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemStoryViewerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = viewers.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val viewer = viewers[position]
            holder.binding.tvViewerName.text = viewer.viewerName
            // Viewer times go through the same UTC parsing as story times.
            holder.binding.tvViewedTime.text = formatStoryTime(viewer.viewedAt)
            loadAvatar(holder.binding.ivViewerAvatar, viewer.avatarUrl)
        }
    }
}
