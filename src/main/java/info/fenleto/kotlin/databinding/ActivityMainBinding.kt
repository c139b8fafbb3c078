/*
 * Hand-written view binding: inflate builds activity_main once and hands out its root, pager and
 * tab layout as typed fields, so callers avoid repeated findViewById.
 */
package info.fenleto.kotlin.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import info.fenleto.kotlin.R

/** View binding for activity_main.xml, written by hand (no build plugin generates it here). */
class ActivityMainBinding private constructor(
    val root: LinearLayout,
    val pager: ViewPager2,
    val tabLayout: TabLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // With no parent, the root's own layout attributes wait until setContentView installs
            // it.
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            return ActivityMainBinding(root, root.findViewById(R.id.pager), root.findViewById(R.id.tab_layout))
        }
    }
}
