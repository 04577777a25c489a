/*
 * ViewPager2 adapter for the dashboard tabs: with favorites it shows two pages, favorites then all
 * cameras; without favorites it shows only the all-cameras page. setHasFavorites switches between
 * the two layouts, and the stable ids from getItemId and containsItem let the pager keep the
 * all-cameras fragment across the switch.
 */
package io.evsavan.videos.presentation.features.dashboard.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.evsavan.videos.R
import io.evsavan.videos.presentation.features.dashboard.fragments.all.AllCamerasFragment
import io.evsavan.videos.presentation.features.dashboard.fragments.favorites.FavoritesFragment

class DashboardFragmentPagerAdapter(private val activity: FragmentActivity, private var hasFavorites: Boolean) :
    FragmentStateAdapter(activity) {
    private var needToUpdatePagerAdapter = false

    private val titles = intArrayOf(
        R.string.favourites_switch_label,
        R.string.all_cameras_switch_label
    )

    override fun createFragment(position: Int): Fragment {
        return if (!hasFavorites) {
            AllCamerasFragment.newInstance()
        } else {
            when (position) {
                0 -> FavoritesFragment.newInstance()
                else -> AllCamerasFragment.newInstance()
            }
        }
    }

    override fun getItemCount(): Int {
        return if (hasFavorites) {
            titles.size
        } else {
            1
        }
    }

    /**
     * Example: going from true to false drops the count from 2 to 1, and notifyDataSetChanged
     * makes the pager discard id 0 while reusing the fragment with id 1, which now sits at
     * position 0.
     */
    fun setHasFavorites(hasFavorites: Boolean) {
        needToUpdatePagerAdapter = this.hasFavorites != hasFavorites
        this.hasFavorites = hasFavorites
        this.notifyDataSetChanged()
    }

    // Favorites always has id 0 and all cameras id 1, whatever position they sit at.
    override fun getItemId(position: Int): Long = if (hasFavorites) position.toLong() else 1L

    override fun containsItem(itemId: Long): Boolean = itemId == 1L || (hasFavorites && itemId == 0L)



    /**
     * Without favorites the single page takes its title from titles[1], matching the all-cameras
     * page.
     */
    fun getPageTitle(position: Int): CharSequence {
        return activity.resources.getString(if (hasFavorites) titles[position] else titles[1])
    }
}
