/*
 * Drives purchases against the in-memory BillingClient, whose static catalogue, owned list and
 * one-shot flags each test fills before or during startApp. Answers arrive on the main looper or
 * from worker threads, so tests idle or waitFor the result.
 */
package info.fenleto.kotlin

import android.widget.Button
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType.INAPP
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    private val owned = Purchase(listOf("kotlin_premium"), PURCHASED, "owned", INAPP)

    /** Starts unpaid with the product on sale, and waits for its details. */
    private fun startWithProduct() = startApp { BillingClient.catalogue += ProductDetails("kotlin_premium", INAPP, "Премиум", "99 ₽") }
        .also { waitFor { productDetails != null } }

    private fun MainActivity.buy() {
        // Tab 1 is the first answers tab, where the locked panel holds the buy button.
        page(1).findViewById<Button>(R.id.button_buyPremium).performClick()
        idle()
    }

    @Test
    fun startWithNothingOwnedFetchesThePrice() {
        startWithProduct()
        // The price text joins description and formatted price with a newline: "Премиум" and "99
        // ₽" give "Премиум\n99 ₽".
        assertEquals("Премиум\n99 ₽", priceProduct)
        assertFalse(premium)
    }

    @Test
    fun ownedPurchaseSetsPremiumAtStart() {
        startApp { BillingClient.owned += owned }
        waitFor { premium }
    }

    @Test
    fun cancelledPurchaseShowsToastAndStaysUnpaid() {
        // payNextFlow is false, so the billing flow answers USER_CANCELED.
        startWithProduct().buy()
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast())
        assertFalse(premium)
    }

    @Test
    fun paidPurchaseSetsPremiumRestartsAndAcknowledges() {
        val activity = startWithProduct()
        // This is one-shot, because launchBillingFlow clears it after this flow.
        BillingClient.payNextFlow = true
        activity.buy()
        assertTrue(premium && activity.isFinishing)
        assertEquals(MainActivity::class.java.name, activity.nextStarted()!!.component!!.className)
        // Acknowledgement arrives later, so it is polled.
        waitFor { BillingClient.owned.single().isAcknowledged }
    }

    @Test
    fun alreadyOwnedShowsToastAndRestarts() {
        val activity = startWithProduct()
        // It is added after start, so the price is fetched as usual but the flow finds the product
        // already owned.
        BillingClient.owned += owned
        activity.buy()
        assertEquals("You have bought it!", ShadowToast.getTextOfLatestToast())
        assertTrue(premium && activity.isFinishing)
    }

    @Test
    fun droppedConnectionShowsToastAndConnectsAgain() {
        val activity = startApp { BillingClient.dropNextConnection = true }
        assertEquals("Не удалось соединиться с Google Play", ShadowToast.getTextOfLatestToast())
        // Only the first connection is dropped, and isReady shows the app connected again.
        assertTrue(activity.billingClient.isReady)
    }
}
