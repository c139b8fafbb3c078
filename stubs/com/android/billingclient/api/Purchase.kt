// Stand-in for Google Play Billing's purchases and products (see BillingClient.kt).
package com.android.billingclient.api

class Purchase(
    val products: List<String>,
    val purchaseState: Int,
    val purchaseToken: String,
    internal val productType: String,
) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    var isAcknowledged = false
        internal set
}

class ProductDetails(val productId: String, val productType: String, val description: String, price: String) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String)

    /**
     * Never null here, whereas the real one is null for subscriptions.
     */
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = OneTimePurchaseOfferDetails(price)
}
