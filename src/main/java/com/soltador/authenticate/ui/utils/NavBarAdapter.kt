/*
 * Feeds a ViewPager from a list of NavBarItem: each item carries a nav id, two flags and a
 * creator, and the adapter maps between pager positions and ids.
 */
package com.soltador.authenticate.ui.utils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * With this behavior only the current page is resumed; the others stop at started.
 */
class NavBarAdapter(
    context: Context,
    fm: FragmentManager,
    private val items: List<NavBarItem>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object {
        fun createNavItem(navItem: Int, showBottomNav: Boolean, resetOnNav: Boolean, creator: () -> Fragment): NavBarItem {
            return NavBarItem(navItem, showBottomNav, resetOnNav, creator)
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The pager calls this only when it has no fragment for the position, so creator must build a
     * new instance.
     */
    override fun getItem(position: Int): Fragment {
        return items.elementAt(position).creator()
    }

    fun getNavItemAt(position: Int): NavBarItem {
        // Throws IndexOutOfBoundsException outside 0 until count.
        return items.elementAt(position)
    }

    /**
     * Returns the first matching position, or null if no item has this id.
     */
    fun findPositionByNavItem(navItemId: Int): Int? {
        // Example: ids 10, 20, 30 give 1 for 20 and null for 40.
        val res = items.find { it.navItem == navItemId } ?: return null

        return items.indexOf(res)
    }
}
