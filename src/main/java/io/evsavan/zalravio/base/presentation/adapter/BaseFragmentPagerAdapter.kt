/*
 * Supplies ViewPager2 pages from a caller-filled list of fragments, so the page count always
 * tracks the list size.
 */
package io.evsavan.zalravio.base.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.evsavan.zalravio.base.presentation.view.BaseFragment

class BaseFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var list = mutableListOf<BaseFragment>()

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance itself rather than building a new one; a position outside
        // the list throws.
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
