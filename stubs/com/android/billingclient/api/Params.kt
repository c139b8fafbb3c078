// Stand-in for Google Play Billing's request parameters (see BillingClient.kt). Each newBuilder()
// hands out the parameters object itself, filled by its setters; build() returns it.
package com.android.billingclient.api

class QueryPurchasesParams private constructor() {
    var productType = ""
        private set
    fun setProductType(type: String) = apply { productType = type }
    fun build() = this
    companion object { @JvmStatic fun newBuilder() = QueryPurchasesParams() }
}

class QueryProductDetailsParams private constructor() {
    class Product private constructor() {
        var productId = ""
            private set
        fun setProductId(id: String) = apply { productId = id }
        /**
         * The type is dropped here, so queries match by product id alone, whereas the real builder
         * keeps it and requires it.
         */
        fun setProductType(type: String) = this
        fun build() = this
        companion object { @JvmStatic fun newBuilder() = Product() }
    }

    var products = listOf<Product>()
        private set
    fun setProductList(list: List<Product>) = apply { products = list }
    fun build() = this
    companion object { @JvmStatic fun newBuilder() = QueryProductDetailsParams() }
}

class BillingFlowParams private constructor() {
    class ProductDetailsParams private constructor() {
        lateinit var productDetails: ProductDetails
            private set
        fun setProductDetails(details: ProductDetails) = apply { productDetails = details }
        fun build() = this
        companion object { @JvmStatic fun newBuilder() = ProductDetailsParams() }
    }

    var productDetailsParamsList = listOf<ProductDetailsParams>()
        private set
    fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list }
    fun build() = this
    companion object { @JvmStatic fun newBuilder() = BillingFlowParams() }
}

class AcknowledgePurchaseParams private constructor() {
    var purchaseToken = ""
        private set
    fun setPurchaseToken(token: String) = apply { purchaseToken = token }
    fun build() = this
    companion object { @JvmStatic fun newBuilder() = AcknowledgePurchaseParams() }
}
