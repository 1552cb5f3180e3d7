/*
 * Forwards WebView page start and finish events to a SugarWebViewHandler. Every link the user
 * follows is routed to Navigator.openFromUrl in the hosting activity instead of letting the
 * WebView navigate.
 */
package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.navigation.Navigator

class SugarWebViewClient(private val sugarWebViewHandler: SugarWebViewHandler,
                         url: String?,
                         private val context: AppCompatActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        sugarWebViewHandler.pageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        sugarWebViewHandler.pageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        System.out.println("Url : $url")
        // Load All Url in Application Itself
        Navigator.openFromUrl(context, url, null)
        // Returning true tells the WebView the load was handled, so the current page stays shown
        // while the url is handed to Navigator.
        return true
    }

    interface SugarWebViewHandler {
        fun pageStarted(view: WebView?, url: String?, favicon: Bitmap?)
        fun pageFinished(view: WebView?, url: String?)
    }
}
