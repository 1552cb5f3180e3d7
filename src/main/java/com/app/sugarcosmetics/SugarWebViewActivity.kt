/*
 * Shows a page named by the Menu extra inside a WebView. onCreate sets the toolbar title and, when
 * the menu has a url, rewrites it through pageUrl and starts a DocumentFetchTask. That task
 * downloads and trims the page off the main thread. displayDocument then loads either the trimmed
 * HTML or, if fetching failed, the url itself. The activity is its own SugarWebViewHandler, so the
 * client's page-finished callback hides the progress bar that the task showed.
 */
package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class SugarWebViewActivity : SugarActivity(), SugarWebViewClient.SugarWebViewHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_web_view)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val menu: Menu? = intent?.getParcelableExtra(Constants.Intent.menu)

        menu?.run {
            System.out.println("Data : $url")
            if (!url.isNullOrEmpty()) {
                // The task keeps the rewritten url and reuses it as the WebView base url, so
                // fetching and display use the same address.
                DocumentFetchTask(pageUrl(url!!)).execute()
            }
            findViewById<Toolbar>(R.id.toolbar).title = title
        }
    }

    /**
     * The site's content pages (FAQs, terms, returns, about us, store locator, blog) and the order
     * status and returns pages (orders and tracking hosts) are read from the server named by the
     * JVM property api.base.url when it is set, as <base>/pages/<name> with the url's query.
     * Any other url, and every url when the property is not set, is read as given.
     */
    private fun pageUrl(url: String): String {
        val base = ApiClient.baseUrlSetting ?: return url
        val uri = Uri.parse(url)
        val segments = uri.pathSegments
        val name = when {
            // Only the first host label is compared, so any host beginning with blog maps to the
            // single blog page whatever its path. A url without a host falls through to the path
            // checks.
            uri.host?.substringBefore(".") == "blog" -> "blog"
            // For orders or tracking hosts, the first path segment names the page, and an empty
            // path gives my-order.
            uri.host?.substringBefore(".") in listOf("orders", "tracking") -> segments.firstOrNull() ?: "my-order"
            segments.size > 1 && (segments[0] == "pages" || segments[0] == "apps") -> segments[1]
            else -> return url
        }
        // Example: a url with path /pages/faqs and query a=1, against a base ending in a slash,
        // gives the base without that slash followed by /pages/faqs?a=1. With no query, nothing is
        // appended.
        return base.trimEnd('/') + "/pages/" + name + (uri.encodedQuery?.let { "?$it" } ?: "")
    }

    private fun displayDocument(url: String, document: Document?) {
        findViewById<WebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            System.out.println("Url : $url")
            val webClient = SugarWebViewClient(this@SugarWebViewActivity, url, this@SugarWebViewActivity)
            // Passing the url as the base to loadDataWithBaseURL lets relative links and resources
            // in the trimmed HTML resolve against the page's own address.
            if (document == null) findViewById<WebView>(R.id.webView).loadUrl(url)
            else findViewById<WebView>(R.id.webView).loadDataWithBaseURL(url, document.toString(), "text/html", "utf-8", null)
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            findViewById<WebView>(R.id.webView).webViewClient = webClient
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Every item, not just home, reports the selection as handled.
        return true
    }

    override fun pageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun pageFinished(view: WebView?, url: String?) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    private inner class DocumentFetchTask(private val url: String) : AsyncTask<Void, Void, Document>() {

        override fun doInBackground(vararg voids: Void): Document? {
            var document: Document? = null
            try {
                document = Jsoup.connect(url).get()
                // Remove the site's own header, top bar and footer before showing the page
                document?.getElementsByClass(Constants.WebViewConstant.HEADER_BANNER_COLOR_SCHEME_LIGHT)?.remove()
                document?.getElementsByClass(Constants.WebViewConstant.MAIN_HEADER_HEADER_HAS_NO_BG_HEADER_BASE_ICONS_DESIGN_LINE_COLOR_SCHEME_DARK_COLOR_STICKY_DARK)?.remove()
                document?.getElementsByClass(Constants.WebViewConstant.TOPBAR_WRAPP_COLOR_SCHEME_DARK)?.remove()
                document?.getElementsByClass(Constants.WebViewConstant.FOOTER_CONTAINER_COLOR_SCHEME_LIGHT)?.remove()
            } catch (e: Exception) {
            }

            // This is null on any failure, which makes displayDocument load the url directly
            // instead.
            return document
        }

        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        }

        override fun onPostExecute(document: Document?) {
            super.onPostExecute(document)
            displayDocument(url, document)
        }
    }
}
