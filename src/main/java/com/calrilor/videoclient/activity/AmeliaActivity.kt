/*
 * Hosts a web chat page in a WebView and loads it from the amelia_url string resource, formatted
 * with the device language. When any page finishes loading, a script from assets has login token
 * fields substituted into it and is run in that page. Every link tap is intercepted. tel: and
 * mailto: links and unmatched links go to an external viewer. A path matching a DeepLinkType value
 * is sent to ParseDeepLinkActivity, except the about link, which shows a dialog. onCreate also
 * marks the chat as open in GlobalDataUtil.
 */
package com.calrilor.videoclient.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.calrilor.videoclient.R
import com.calrilor.videoclient.databinding.ActivityAmeliaBinding
import com.calrilor.videoclient.domain.enums.DeepLinkType
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.toDeepLinkType
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.Locale

class AmeliaActivity : BaseActivity() {

    private val TAG = AmeliaActivity::class.java.simpleName
    private lateinit var binding: ActivityAmeliaBinding

    /**
     * Reads the asset line by line and joins the lines with no separator, because readLine drops
     * line endings, so the script must not depend on newlines. A read failure is only logged.
     */
    private fun injectJS() {
        val mDataUtil = GlobalDataUtil.getInstance(this)
        val loginToken = mDataUtil.loginToken
        var jsPage: String?
        // text is the entire contents of the file
        var text = ""
        try {
            val its: InputStream = assets.open("amelia.js")
            val bufferedReader = BufferedReader(
                InputStreamReader(its)
            )
            do {
                jsPage = bufferedReader.readLine()
                if (jsPage == null) {
                    break
                }
                text += jsPage
            } while (true)
            its.close()
        } catch (e: Exception) {
            LogUtil.debug("AmeliaActivity", "Exception: $e")
        }

        // Injection happens only when a login token with an idToken exists; each replace swaps
        // every occurrence of its placeholder.
        if (loginToken != null && loginToken.idToken != null) {
            val deviceType = "ANDROID-CHAT"
            text = text.replace("{deviceType}", deviceType)
            val mobileAppVersion = currentVersion
            text = text.replace("{mobileAppVersion}", mobileAppVersion)

            val contactId = loginToken.crmUid
            text = text.replace("{contactId}", contactId)
            val tokenId = loginToken.tokenId
            text = text.replace("{tokenId}", tokenId)
            val idToken = loginToken.idToken
            text = text.replace("{idToken}", idToken)
            // A javascript: URL runs the filled-in text inside the page that is currently loaded.
            binding.ameliaActivityWebView.loadUrl("javascript: $text")
        }
    }

    private fun loadAmeliaURL() {
        val client: WebViewClient = object : WebViewClient() {
            // This fires for each page that finishes loading, so the script is injected again
            // after every navigation.
            override fun onPageFinished(view: WebView, url: String) {
                injectJS()
            }

            override fun shouldOverrideUrlLoading(view: WebView?,
                                                  request: WebResourceRequest?): Boolean {

                try {
                    val url = request?.url?.toString()
                    val finalURL = URL(url).toString()
                        .split(URL(url).host.toString()).toTypedArray()
                    var host: String? = null
                    if (finalURL.size > 1) {
                        host = finalURL[1]
                    }
                    // A path that contains both the add-funds deep link value and "add-funds" is
                    // reduced to the bare value so the exact match below succeeds.
                    if (host != null && host.contains(DeepLinkType.AC_ADD_FUNDS.value) && host.contains(
                            "add-funds")) {
                        host = DeepLinkType.AC_ADD_FUNDS.value
                    }
                    // A null request URL makes URL(null) throw above, which the catch turns into a
                    // blocked load.
                    if (url!!.startsWith("tel:") || url.startsWith("mailto:")) {

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    } else {
                        if (host?.toDeepLinkType() == DeepLinkType.ABOUT) {
                            DialogUtil.showAboutDialog( this@AmeliaActivity)
                            return true
                        } else {
                            // A path must equal an enum value exactly; the first match is passed
                            // on under the "deeplink" extra.
                            for (deepLinkType in DeepLinkType.values()) {
                                if (deepLinkType.value == host) {
                                    val newIntent = Intent(
                                        this@AmeliaActivity, ParseDeepLinkActivity::class.java)
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                    newIntent.putExtra("deeplink", host)
                                    startActivity(newIntent)
                                    return true
                                }
                            }
                        }

                        // Every branch returns true, so the WebView never navigates by itself
                        // after the first loadUrl; other links leave the app.
                        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(urlIntent)
                        return true
                    }
                } catch (e: Exception) {
                    // On any parsing or launch failure the load is still blocked.
                    LogUtil.error(TAG, "Could not handle link: $e")
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        // This is a static setting and disables remote debugging for every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)
        binding.ameliaActivityWebView.webViewClient = client
        binding.ameliaActivityWebView.settings.javaScriptEnabled = true
        val laguage = Locale.getDefault().language
        val amelia_url = String.format(getString(R.string.amelia_url), laguage)

        binding.ameliaActivityWebView.loadUrl(amelia_url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAmeliaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar: Toolbar = binding.ameliaActivityToolbar.root
        displayToolBar(toolbar, true, R.string.products_page_menu_online_assistant_title)
        // The flag is set before the page starts loading.
        GlobalDataUtil.isAmeliaOpen = true
        loadAmeliaURL()
    }
}
