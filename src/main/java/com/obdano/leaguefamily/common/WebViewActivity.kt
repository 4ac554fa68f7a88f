/*
 * Shows a URL in a web view inside a pull-to-refresh layout, with an optional toolbar built in
 * code. onCreate reads the intent extras, wraps the content in the toolbar when asked, turns
 * pull-to-refresh on or off, and installs a client that stops the refresh spinner whenever a page
 * finishes. start is the usual way in and fills only some of those extras. Back presses walk the
 * web view's history before leaving, and the web view is destroyed as the activity ends.
 */
package com.obdano.leaguefamily.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ShareHelper
import com.teltaria.framework.componentize.AppSchemes
import com.teltaria.framework.dialog.ShareDialog
import com.teltaria.framework.widgets.ZhanqiWebView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.FragmentWebViewBinding

/**
 * A web page in ZhanqiWebView. Extras: "url", "title", and the switches "showNavigation" (a bar with
 * back, title and share), "showShare" (the share button in that bar) and "pullRefreshEnabled"
 * (pull to reload), all on unless set false. The page's JS events go to the registered
 * JSProtocolHandlers, and so do the activity results they wait for.
 */
class WebViewActivity : SimpleViewBindingActivity<FragmentWebViewBinding>() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, title: String?, url: String?, showShare: Boolean = true) {
            // Only title, url and showShare are set here, so showNavigation and pullRefreshEnabled
            // take their default of true in onCreate.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("showShare", showShare)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title or url becomes an empty string, so setTitle, the toolbar and loadUrl
        // never receive null.
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        setTitle(title)
        if (intent.getBooleanExtra("showNavigation", true)) {
            addNavigationBar(title, url, intent.getBooleanExtra("showShare", true))
        }
        viewBinding.refreshLayout.isEnabled = intent.getBooleanExtra("pullRefreshEnabled", true)
        // A reload ends in onPageFinished, which is where the spinner started by the pull is
        // cleared.
        viewBinding.refreshLayout.setOnRefreshListener { viewBinding.zqWebview.reload() }
        viewBinding.zqWebview.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // App links (ldleague://...) go to the scheme handlers; web pages load here.
                return !url.startsWith("http") && AppSchemes.handleUrlScheme(this@WebViewActivity, url)
            }

            // This runs after the first load as well as after each pull-to-refresh, so the spinner
            // never stays on once a page is done.
            override fun onPageFinished(view: WebView?, url: String?) {
                viewBinding.refreshLayout.isRefreshing = false
            }
        }
        viewBinding.zqWebview.loadUrl(url)
    }

    private fun addNavigationBar(title: String, url: String, showShare: Boolean) {
        val toolbar = Toolbar(this)
        toolbar.title = title
        toolbar.setNavigationIcon(R.drawable.ic_back)
        // The arrow goes through onBackPressed, so it steps back in the page history before it
        // closes the screen.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        if (showShare) {
            toolbar.menu.add("分享").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener {
                    val dialog = ShareDialog(this)
                    // The share uses the title and url the screen was opened with, not the page
                    // the web view may have moved to since.
                    dialog.setShareHelper(ShareHelper(title).also { it.shareUrl = url })
                    dialog.showDefaultShare()
                    true
                }
        }
        // The binding's root is detached from its current parent before it is added to page,
        // because a view can have only one parent and addView would throw otherwise.
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        (viewBinding.root.parent as ViewGroup).removeView(viewBinding.root)
        page.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 makes the web content fill all the space under the toolbar.
        page.addView(viewBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The superclass sees the result first, and then the web view's dispatcher gets the same
        // request code, result code and data.
        ZhanqiWebView.dispatchActivityResult(viewBinding.zqWebview, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Going back in the page history comes before closing the activity, so a page reached
        // through links returns to the one before it.
        if (viewBinding.zqWebview.canGoBack()) {
            viewBinding.zqWebview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is torn down before the superclass finishes destroying the activity.
        viewBinding.zqWebview.destroy()
        super.onDestroy()
    }
}
