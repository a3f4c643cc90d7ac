/*
 * Runs a two-page tutorial in a ViewPager2 linked to a tab strip. The next button and Back step
 * through the pages, and the last page's next opens TermsActivity and finishes this one.
 */
package jp.dordetia.android.mapplelink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import jp.dordetia.android.mapplelink.databinding.ActivityTutorialBinding
import jp.dordetia.android.mapplelink.fragments.tutorial.MemberShipFragment
import jp.dordetia.android.mapplelink.fragments.tutorial.RenewalFragment
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * チュートリアル
 */
class TutorialActivity: AppCompatActivity() {
    companion object {
        /**
         * チュートリアル数
         */
        const val NUM_PAGES = 2
    }

    private var _binding: ActivityTutorialBinding? = null
    private val binding get() = _binding!!

    private var mappleDialog: MappleDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val pagerAdapter = ScreenSlidePagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter

        // The mediator keeps the tabs in step with the pager; its callback moves the pager to each
        // tab's position with smooth scrolling.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            binding.viewPager.setCurrentItem(tab.position, true)
        }.attach()

        binding.btnNext.setOnClickListener {
            // On page 0 the pager advances; on page 1, the last, the terms open. Any other
            // position does nothing.
            when (binding.viewPager.currentItem) {
                0 -> {
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
                1 -> openTermsActivity()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
    }

    private fun openTermsActivity(){
        val intent = Intent(this, TermsActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed()
        } else {
            // Otherwise, select the previous step.
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }
    }

    // チュートリアルアダプター
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * Both fragments are created once when the adapter is built, and createFragment hands back
         * these same instances by position.
         */
        var lisFragment: MutableList<Fragment> = ArrayList()

        init {
            lisFragment.add(RenewalFragment())
            lisFragment.add(MemberShipFragment())
        }

        /**
         * Must match the two list entries; any position past 1 would throw
         * IndexOutOfBoundsException in createFragment.
         */
        override fun getItemCount(): Int = NUM_PAGES

        override fun createFragment(position: Int): Fragment = lisFragment[position]

        /**
         * Returns the same stored instance that createFragment gave for this position.
         */
        fun getCurrentFragment(position: Int): Fragment {
            return lisFragment[position]
        }

    }
}
