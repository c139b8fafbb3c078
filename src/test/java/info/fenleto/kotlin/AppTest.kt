/*
 * Robolectric tests of the screens: tab titles and order, each tab's numbered rows, lesson pages
 * opened from assets, the premium lock on the answer tabs, and the about screen. They drive
 * MainActivity through the TestApp helpers and check the intents Robolectric captures instead of
 * real navigation.
 */
package info.fenleto.kotlin

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The 1400dp height matters: rows() sees only the rows RecyclerView has laid out, so a shorter
 * screen would cut off longer lists and fail the comparisons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class AppTest {

    @Test
    fun startShowsSixTabsInOrder() {
        val activity = startApp()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // Answers appears twice, after start and after oop, so titles are compared as an ordered
        // list with duplicates.
        val expected = listOf(R.string.start, R.string.answers, R.string.oop, R.string.answers, R.string.base, R.string.add)
        assertEquals(expected.map { activity.getString(it) }, titles)
    }

    @Test
    fun eachTabListsItsEntriesNumberedFromOne() {
        val activity = startApp()
        // This order must match the pager's pages, and each page must show every entry, the first
        // as ("1", title).
        val lists = listOf(startLessons, startAnswers, oopLessons, oopAnswers, baseLessons, baseAdd)
        lists.forEachIndexed { position, list ->
            assertEquals(list.mapIndexed { i, lesson -> lesson.asRow(i) }, activity.page(position).rows())
        }
    }

    @Test
    fun lessonRowOpensItsPageFromTheAssetsWithoutActionBar() {
        val intent = startApp().tapFirstRow(2)!!
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertFalse(web.supportActionBar!!.isShowing)
        // Robolectric renders no page; lastLoadedUrl records what the activity passed to loadUrl.
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals("file:///android_asset/${oopLessons[0].url}.html", url)
        // open throws if the asset is missing, so the page must really exist.
        web.assets.open("${oopLessons[0].url}.html").close()
    }

    @Test
    fun answersAreLockedWithoutPremium() {
        val activity = startApp()
        val page = activity.page(1)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.linearLayout_buyPremium).visibility)
        assertEquals(priceProduct, page.findViewById<Button>(R.id.button_buyPremium).text.toString())
        // A locked row starts nothing, so no intent is captured.
        assertNull(activity.tapFirstRow(1))
    }

    @Test
    fun premiumHidesTheBuyPanelAndOpensAnswers() {
        val activity = startApp(isPremium = true)
        assertEquals(View.GONE, activity.page(3).findViewById<View>(R.id.linearLayout_buyPremium).visibility)
        // Tab 3 holds the oop answers, and its row passes its url in the URL extra.
        assertEquals(oopAnswers[0].url, activity.tapFirstRow(3)!!.getStringExtra(URL))
    }

    @Test
    fun everyUrlHasItsPageWithItsTitle() {
        val assets = RuntimeEnvironment.getApplication().assets
        for (lesson in startLessons + startAnswers + oopLessons + oopAnswers + baseLessons + baseAdd) {
            val page = assets.open("${lesson.url}.html").use { String(it.readBytes()) }
            // This is a substring check, and the url is the failure message so it names the page
            // that lacks its title.
            assertTrue(lesson.url, lesson.title in page)
        }
    }

    @Test
    fun aboutMenuItemOpensAboutScreen() {
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.menu_item_about)
        val intent = activity.nextStarted()!!
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val about: AppCompatActivity = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        // The about layout's root is child 0 of content, and its child 1 must hold about_text, so
        // reordering that layout breaks this test.
        val texts = about.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(about.getString(R.string.about_text), (texts.getChildAt(1) as TextView).text.toString())
    }
}
