/*
 * Shows an HTML page bundled in the app's assets in a WebView. For users without premium, it loads
 * an interstitial ad when the screen opens and shows it when the user presses back. onCreate
 * starts the ad load, which runs in the background, and the load callback stores the ad in
 * mInterstitialAd. onBackPressed then calls adShow before finishing, so an ad appears only if
 * loading completed in time.
 */
package info.fenleto.kotlin

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import info.fenleto.kotlin.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebBinding
    /**
     * Null until a load succeeds, and set back to null after a failed load or once the ad is
     * dismissed or fails to show.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Скрываем панель действий
        supportActionBar!!.hide()
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (!premium) adLoad()

        val url = intent.getStringExtra(URL)

        binding.webView.loadUrl("file:///android_asset/$url.html")
        binding.webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
        }
    }

    private fun adLoad() {
        val adRequest = AdRequest.Builder().build()

        // Loading runs in the background, so onCreate returns before either callback runs.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
    }

    private fun adShow() {
        // Does nothing when no ad has loaded yet, so an early back press just closes the screen.
        if (mInterstitialAd != null) {
            mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdClicked() {}
                    // Clearing the reference here means the same ad object is never shown a second
                    // time.
                    override fun onAdDismissedFullScreenContent() { mInterstitialAd = null }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        mInterstitialAd = null
                    }
                    override fun onAdImpression() {}
                    override fun onAdShowedFullScreenContent() {}
                }
            mInterstitialAd?.show(this)
        }
    }

    override fun onBackPressed() {
        if (!premium) adShow()
        // Comes after adShow so the ad is launched before the activity finishes.
        super.onBackPressed()
    }

}
