/*
 * Hosts a three-tab pager of one conversation's shared content. The conversation id is read from
 * the launching intent and passed to the pager adapter, which builds each page's list.
 * TabLayoutMediator then labels the tabs by position.
 */
package com.renlezo.messenger.ui.chat

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.renlezo.messenger.databinding.ActivitySharedMediaBinding

class SharedMediaActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySharedMediaBinding
    /**
     * Stays empty when the intent carries no conversation_id, so the pages query messages for an
     * empty id.
     */
    private var conversationId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySharedMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        conversationId = intent.getStringExtra("conversation_id") ?: ""
        
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Toolbar up-navigation goes through this listener, built with type 1 and this activity.
        binding.toolbar.setNavigationOnClickListener(ChatSearchClickListener(1, this))

        val adapter = SharedMediaPagerAdapter(this, conversationId)
        binding.viewPager.adapter = adapter

        // Labels are chosen by position and must follow the page order in SharedMediaPagerAdapter:
        // media, links, then documents.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> "Media"
                1 -> "Tautan"
                2 -> "Dokumen"
                else -> ""
            }
        }.attach()
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: SharedMediaActivity, view: View?) = activity.onBackPressedDispatcher.onBackPressed()
    }
}
