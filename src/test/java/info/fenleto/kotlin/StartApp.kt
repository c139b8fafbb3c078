/*
 * This is a viewer, not a check: run alone, it starts the app on a tall screen, prints the tab
 * titles and the first tab's numbered rows, and saves the window as a PNG. NATIVE graphics mode
 * makes draw produce real pixels, which Robolectric's default mode leaves blank.
 */
package info.fenleto.kotlin

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Starts the app as a phone would (mvn test -Dtest=StartApp), prints its screen, writes target/start.png. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = startApp()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text.toString() })
        activity.page(0).rows().forEach { (number, title) -> println("$number. $title") }
        val view = activity.window.decorView
        // setup has laid the window out by now, and a zero size would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
