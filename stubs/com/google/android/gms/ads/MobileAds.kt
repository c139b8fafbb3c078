// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): the members the
// app calls. Nothing is fetched or drawn.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * Calls the listener at once, inside initialize, whereas the real SDK reports completion
     * later.
     */
    @JvmStatic fun initialize(context: Context, listener: OnInitializationCompleteListener) =
        listener.onInitializationComplete(InitializationStatus())
}

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError

class LoadAdError : AdError()

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}
