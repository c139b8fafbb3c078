/*
 * Test helpers: startApp resets the global premium flag, productDetails and the billing store
 * before building MainActivity, and the others select tabs, read or tap rows and fetch the next
 * started intent. The main looper is paused, so each step that posts work idles it.
 */
package info.fenleto.kotlin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app as the launcher would, with nothing bought and an empty store. */
fun startApp(isPremium: Boolean = false, store: () -> Unit = {}): MainActivity {
    premium = isPremium
    productDetails = null
    BillingClient.catalogue.clear()
    BillingClient.owned.clear()
    // It runs between the reset and the launch, so what it adds is there for the app's first
    // billing queries.
    store()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds: GlobalScope work runs on worker threads. */
fun waitFor(done: () -> Boolean) {
    // Gives up after five seconds, polling every 10 ms.
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idle()
    }
}

/** Selects the tab at [position] and returns its page. */
fun MainActivity.page(position: Int): View {
    findViewById<ViewPager2>(R.id.pager).setCurrentItem(position, false)
    idle()
    // FragmentStateAdapter tags each page "f" plus its item id; this lookup assumes ids equal
    // positions and that the page exists once selected.
    return supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
}

fun View.list(): RecyclerView = this as? RecyclerView ?: findViewById(R.id.list)

/** The rows shown: number and title. */
fun View.rows() = list().children.map {
    it.findViewById<TextView>(R.id.item_number).text.toString() to it.findViewById<TextView>(R.id.content).text.toString()
}.toList()

/**
 * Index 0 gives ("1", title), matching the numbering shown.
 */
fun Lesson.asRow(index: Int) = (index + 1).toString() to title

fun MainActivity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

/** Taps the first row of the tab at [position] and returns what it started. */
fun MainActivity.tapFirstRow(position: Int): Intent? {
    // An empty list has no child 0, so this throws.
    page(position).list().getChildAt(0).performClick()
    return nextStarted()
}
