/*
 * Shows one article in a WebView, loading its HTML from the app cache, or downloading it from S3
 * first when the cached copy is missing. onCreate binds the layout and calls setupWebView, which
 * reads the Article extra, finishes if it is absent, and asks loadArticleFile for a local file. A
 * cached file is shown at once. Otherwise the download starts and ArticleDownloadListener loads
 * the page and header image when the transfer completes, if the activity still exists. Links
 * tapped inside the page go to an external ACTION_VIEW intent instead of the WebView.
 */
package com.ixlevik.air.ui.consumer.main.insights

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import app.ui.base.BaseActivity
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.bumptech.glide.Glide
import com.ixlevik.air.data.local.Article
import com.uhooair.R
import app.databinding.ImageWebViewBinding
import app.ext.stripCachePath
import app.devicesetup2.Logger
import app.ui.state.S3TransferHelper
import java.io.File

class InsightsArticlesFullActivity : BaseActivity() {

    /**
     * Set in onCreate before setupWebView runs; the download listener also reads it after the
     * transfer ends.
     */
    private lateinit var binding : ImageWebViewBinding
    /**
     * Stays null until setupWebView reads the extra; later code uses !! because the activity
     * finishes first when it is null.
     */
    private var article : Article? = null

    private fun setupWebView() {
        binding.webView.webViewClient = object : WebViewClient() {
            // WebView calls this overload from API 24 on; older versions use the String overload
            // below.
            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val scheme = request?.url?.scheme

                if(scheme == "file") {
                    // Links inside the cached article are opened externally, not inside this WebView
                    view!!.settings.allowFileAccess = false
                    val finalUrl = request!!.url!!.path!!.stripCachePath(this@InsightsArticlesFullActivity)
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)))
                    Logger.debug("finalUrl $finalUrl")
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request!!.url.toString())))
                }

                // Returning true marks the load as handled, so the WebView never leaves the
                // article.
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                if(s?.startsWith("file") == true) {
                    view!!.settings.allowFileAccess = false
                    val finalUrl = s.stripCachePath(this@InsightsArticlesFullActivity)
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)))
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(s)))
                }

                return true
            }
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true

        // A missing extra casts to null; finishing and returning here keeps loadArticleFile's !!
        // from running on null.
        article = intent.getSerializableExtra("extra_premium_insight") as Article?
        if(article == null) {
            finish()
            return
        }

        val file = loadArticleFile()
        if (file != null) {
            binding.webView.loadUrl(Uri.fromFile(file).toString())
            // Only the cached path loads the image here; on the download path the listener does
            // it.
            Glide.with(this).load(article?.Image_URL).into(binding.imageView)
        }
    }

    // Returns the cached article file, or starts its download and returns null
    private fun loadArticleFile(): File? {
        val cacheDir = applicationContext.cacheDir
        // Web_URL is both the relative path under cacheDir and the S3 key, so "a/b.html" is cached
        // as cacheDir/a/b.html.
        val file = File(cacheDir, article!!.Web_URL)
        // A Web_URL such as "../x" resolves outside cacheDir; it returns null with no download, so
        // nothing is shown.
        if (!isInsideDir(cacheDir, file)) {
            Logger.debug("article path outside cache ${article!!.Web_URL}")
            return null
        }
        if(file.exists()) {
            return file
        } else {
            S3TransferHelper.downloadFile(
                    this,
                    "example-app-resources",
                    article!!.Web_URL,
                    file,
                    ArticleDownloadListener(file, this),
                    false
            )

            return null
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalFile
        val target = file.canonicalFile
        // Canonical paths resolve ".." and symlinks. The added separator rejects cacheDir itself
        // and siblings: "/c/cache2/x" does not start with "/c/cache/".
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * Nested in the activity, so it can reach the private binding and article.
     */
    private class ArticleDownloadListener(
            private val file: File,
            private val activity: InsightsArticlesFullActivity
    ) : TransferListener {
        override fun onStateChanged(id: Int, state: TransferState?) {
            // Glide rejects a destroyed activity, and its views are gone, so loading is skipped
            // after the screen closes.
            if (TransferState.COMPLETED == state && file.exists() && !activity.isDestroyed) {
                Logger.debug("File now exists")
                Logger.debug("file path ${file.absolutePath}")
                activity.binding.webView.loadUrl(Uri.fromFile(file).toString())
                Glide.with(activity).load(activity.article!!.Image_URL).into(activity.binding.imageView)

            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            // For example, 512 of 2048 bytes gives 25. Float division means a zero total raises no
            // exception.
            val percentage = (bytesCurrent / bytesTotal.toFloat() * 100).toInt()
            Logger.error(
                "InsightsArticlesFullActivity",
                "ID:$id bytesCurrent: $bytesCurrent   bytesTotal: $bytesTotal $percentage%"
            )
        }

        override fun onError(id: Int, ex: Exception?) {
            // A null exception shows no toast.
            if (ex != null) {
                Logger.debug("article download error ${ex.message}")
                Toast.makeText(activity.applicationContext, "Error downloading articles", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insights_articles_full)

        // setupWebView needs the binding set just above.
        setupWebView()
    }
}
