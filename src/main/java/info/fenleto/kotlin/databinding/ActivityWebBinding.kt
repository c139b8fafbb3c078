/*
 * Inflates activity_web, whose root element is the WebView itself, so root and webView name one
 * object.
 */
package info.fenleto.kotlin.databinding

import android.view.LayoutInflater
import android.webkit.WebView

import info.fenleto.kotlin.R

/** View binding for activity_web.xml, written by hand (no build plugin generates it here). */
class ActivityWebBinding private constructor(val root: WebView, val webView: WebView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWebBinding {
            // Throws ClassCastException if the layout's root stops being a WebView.
            val root = inflater.inflate(R.layout.activity_web, null, false) as WebView
            return ActivityWebBinding(root, root)
        }
    }
}
