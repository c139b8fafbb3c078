/*
 * Holds argument keys and the process-wide premium, price and product-details state that the
 * billing code writes.
 */
package info.fenleto.kotlin

import com.android.billingclient.api.ProductDetails

const val POSITION = "info.fenleto.kotlin.POSITION"
const val URL = "info.fenleto.kotlin.URL"

var premium = false

var priceProduct = "Отключение рекламы + ответы к двум курсам + 3 дополнительных урока"
var productDetails: ProductDetails? = null // эта номенклатура покупок
