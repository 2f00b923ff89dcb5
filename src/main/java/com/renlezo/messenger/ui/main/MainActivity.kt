package com.renlezo.messenger.ui.main

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.databinding.ActivityMainBinding
import com.renlezo.messenger.ui.base.BaseActivity
import com.renlezo.messenger.ui.chat.ChatStickerMainClickListener
import com.renlezo.messenger.ui.main.fragments.CallsFragment
import com.renlezo.messenger.ui.main.fragments.ChatsFragment
import com.renlezo.messenger.ui.main.fragments.ContactsFragment
import com.renlezo.messenger.ui.main.fragments.ProfileFragment
import com.renlezo.messenger.ui.status.StatusFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Layar utama: tab Obrolan, Panggilan, Kontak, Profil dan Status dalam urutan pengaturan.
 *
 * The tab-order setting lists the indices 0 Chats, 1 Calls, 2 Contacts, 3 Profile (the settings
 * labels, index by index) and 4 Status, which SettingsManager.tabOrder adds to an order without it.
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var tabs: List<FrameLayout>

    val sessionManager by lazy { SessionManager(this) }

    /** Read before the pager is built; StatusFragment reads it from IO threads. */
    var currentToken: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Blocks onCreate until the first stored token arrives; it must precede setupTabs so pages
        // built by the pager read it. No token gives "".
        currentToken = runBlocking(Dispatchers.IO) { sessionManager.tokenFlow.first() } ?: ""
        setupTabs()
    }

    private fun setupTabs() {
        val nav = binding.bottomNav
        // The setting is comma-separated indices, e.g. "3,0,1,2,4" puts Profile first and Status
        // last. A non-number throws here.
        val order = settingsManager.tabOrder.split(",").map { it.trim().toInt() }
        // The list order is the index meaning: 0 Chats, 1 Calls, 2 Contacts, 3 Profile, 4 Status.
        // It must match createFragment below.
        val allTabs = listOf(nav.tabChats, nav.tabCalls, nav.tabContacts, nav.tabProfile, nav.tabStatus)
        // An index outside 0..4 throws here. An index listed twice would add the same view twice,
        // so each must appear once at most.
        tabs = order.map { allTabs[it] }
        // The bar is emptied and refilled in setting order, so a tab missing from the order is not
        // shown.
        nav.bottomNavContainer.removeAllViews()
        tabs.forEachIndexed { position, tab ->
            nav.bottomNavContainer.addView(tab)
            // position is the tab's place in the bar, which is also its pager page because both
            // follow order.
            tab.setOnClickListener(ChatStickerMainClickListener(position, 1, this))
        }
        // Every page is kept created, so ChatsFragment sets the unread badge whatever the first tab
        binding.viewPagerMain.offscreenPageLimit = order.size - 1
        binding.viewPagerMain.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = order.size
            // The setting index decides the page. Only 4 reaches else, since allTabs[it] has
            // already thrown for anything outside 0..4.
            override fun createFragment(position: Int): Fragment = when (order[position]) {
                0 -> ChatsFragment()
                1 -> CallsFragment()
                2 -> ContactsFragment()
                3 -> ProfileFragment()
                else -> StatusFragment()
            }
        }
        binding.viewPagerMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { i, tab ->
                    tab.isSelected = i == position
                    // 0 clears the pill from every tab but the selected one.
                    tab.setBackgroundResource(if (i == position) R.drawable.bg_active_tab_pill else 0)
                }
            }
        })
    }

    /**
     * The badge hides at zero or below; the text is still updated.
     */
    fun updateChatsUnreadBadge(total: Int) {
        binding.bottomNav.tvBadgeChats.visibility = if (total > 0) View.VISIBLE else View.GONE
        binding.bottomNav.tvBadgeChats.text = total.toString()
    }

    companion object {
        /** Tab click (via ChatStickerMainClickListener): index is the tab's position in the bar. */
        @JvmStatic
        fun onTabClick(activity: MainActivity, index: Int, view: View) {
            // Bar position and page index are the same, so the index selects the tab's own page.
            activity.binding.viewPagerMain.currentItem = index
        }
    }
}
