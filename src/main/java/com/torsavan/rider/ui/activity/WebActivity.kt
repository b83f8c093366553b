package com.torsavan.rider.ui.activity

import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

/**
 * The web page screen of the /home/WebActivity route: shows the page of the "url" extra that the
 * popups' links pass.
 */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
