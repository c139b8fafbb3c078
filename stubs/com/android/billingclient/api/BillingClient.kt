// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): a small
// in-memory store with the members the app calls. It answers unpaid: nothing is owned or listed
// unless a test adds it.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        /**
         * Does nothing here, whereas the real builder's build() throws unless pending purchases
         * were enabled.
         */
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener!!)
    }

    var isReady = false
        private set

    /**
     * The real client binds to the Play Store service, but here the connection succeeds at once
     * unless dropNextConnection is set.
     */
    fun startConnection(listener: BillingClientStateListener) = onMain {
        if (dropNextConnection) {
            dropNextConnection = false
            listener.onBillingServiceDisconnected()
        } else {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val ids = params.products.map { it.productId }
        val found = synchronized(catalogue) { catalogue.filter { it.productId in ids } }
        onMain { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found.toMutableList()) }
    }

    /**
     * No purchase screen is shown: the result is decided at once from owned and payNextFlow, while
     * the real call opens Google Play and reports the buyer's choice later.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val product = params.productDetailsParamsList.first().productDetails
        val (result, purchases) = synchronized(owned) {
            when {
                owned.any { product.productId in it.products } -> BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED) to null
                payNextFlow -> {
                    val purchase = Purchase(listOf(product.productId), Purchase.PurchaseState.PURCHASED,
                        "token-${owned.size + 1}", product.productType)
                    owned += purchase
                    BillingResult(BillingResponseCode.OK) to mutableListOf(purchase)
                }
                else -> BillingResult(BillingResponseCode.USER_CANCELED) to null
            }
        }
        payNextFlow = false
        onMain { listener.onPurchasesUpdated(result, purchases) }
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun purchases(type: String) = synchronized(owned) { owned.filter { it.productType == type } }

    internal fun acknowledge(token: String) = synchronized(owned) {
        owned.filter { it.purchaseToken == token }.forEach { it.isAcknowledged = true }
    }

    companion object {
        /** Products that can be bought; set by tests only. */
        val catalogue = mutableListOf<ProductDetails>()
        /** Purchases the user owns. */
        val owned = mutableListOf<Purchase>()
        /** When true, the next billing flow pays instead of being cancelled. */
        @Volatile var payNextFlow = false
        /** When true, the next connection is dropped once. */
        @Volatile var dropNextConnection = false

        @JvmStatic fun newBuilder(context: Context) = Builder()

        private fun onMain(block: () -> Unit) { Handler(Looper.getMainLooper()).post(block) }
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

class BillingResult(val responseCode: Int)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), purchases(params.productType))

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    acknowledge(params.purchaseToken)
    return BillingResult(BillingClient.BillingResponseCode.OK)
}
