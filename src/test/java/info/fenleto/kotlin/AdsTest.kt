/*
 * Checks WebActivity's interstitial ad through the ads SDK: without premium a lesson loads one ad,
 * shows it on back and finishes, and with premium none is loaded. The ad is read from the private
 * field by reflection, so renaming that field makes these tests fail only at run time.
 */
package info.fenleto.kotlin

import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /** Opens the first lesson from the app's first tab. */
    private fun openLesson(isPremium: Boolean): WebActivity {
        val intent = startApp(isPremium).tapFirstRow(0)
        // idle lets the posted onAdLoaded run before the field is read.
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun WebActivity.ad() =
        WebActivity::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }.get(this) as InterstitialAd?

    @Test
    fun lessonLoadsAnAdAndShowsItOnceOnBack() {
        val web = openLesson(isPremium = false)
        assertNotNull(web.ad())
        web.onBackPressed()
        // dismissing the shown ad clears it, so it is not shown again
        assertNull(web.ad())
        assertTrue(web.isFinishing)
    }

    @Test
    fun premiumLessonLoadsNoAd() {
        assertNull(openLesson(isPremium = true).ad())
    }
}
