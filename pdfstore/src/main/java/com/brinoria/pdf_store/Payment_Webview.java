/*
 * Runs an in-app payment page: it posts the "post" extra as a form body to the "url" extra in a
 * WebView, then waits for the page to report the outcome through a JavaScript bridge. The bridge
 * callback records a successful purchase in shared preferences, sets the navigation flags for
 * every outcome and finishes the activity. Because the back key is swallowed, that callback is how
 * the page ends this screen.
 */
package com.brinoria.pdf_store;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Payment_Webview extends AppCompatActivity {
    WebView content_view;
    SharedPref sp = new SharedPref();
    /**
     * clicktxt holds the last message the page sent through the bridge; product_id is the id
     * appended to the purchase list on success.
     */
    String product_id = "", clicktxt = "";

    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        setContentView(R.layout.webview_store_pdf);
        content_view = findViewById(R.id.loadwebview);
        // Returning true consumes long presses, so they trigger no selection or context action in
        // the page.
        content_view.setOnLongClickListener(view -> true);

        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
        String post = extras.getString("post");
        product_id = extras.getString("product_id");
        System.out.println("Payment_Webview : " + post);
        Log.e("Payment_Webview : ", post);

        content_view.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge as the global Android object, so it calls
        // Android.showToast(status) to hand back the result.
        content_view.addJavascriptInterface(new WebAppInterface(Payment_Webview.this), "Android");
        content_view.getSettings().setSupportMultipleWindows(true);
        content_view.setWebChromeClient(new WebChromeClient());
        content_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        content_view.setInitialScale(1);
        content_view.getSettings().setLoadWithOverviewMode(true);
        content_view.getSettings().setUseWideViewPort(true);
        content_view.getSettings().setJavaScriptEnabled(true);
        content_view.getSettings().setDomStorageEnabled(true);
        // History, form data and cache are cleared before loading, so each payment starts without
        // data left from an earlier page.
        content_view.clearHistory();
        content_view.clearFormData();
        content_view.clearCache(true);
        content_view.getSettings().setCacheMode(2);
        // The body is the bytes of the post string in the platform default charset, sent as a POST
        // to url.
        content_view.postUrl(url, post.getBytes());

        content_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, "" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, "" + url, favicon);
            }

            // Every redirect is loaded in this same WebView instead of an outside browser;
            // returning true tells the WebView the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("redirect url : " + url);
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is swallowed while the payment page is open
                System.out.println("redirect url : back : " + content_view.getUrl());
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setLocale(Payment_Webview.this, Utils.lang_code);
    }

    private class WebAppInterface {
        Context context;

        public WebAppInterface(Payment_Webview payment_webview) {
            this.context = payment_webview;
        }

        @JavascriptInterface
        public void showToast(String message) {
            System.out.println("webview interface : " + message);
            clicktxt = message;
            // On success the id is appended to the comma-separated purchased_book list in the same
            // way PayementStatus does it.
            if (message.equals("TXN_SUCCESS")) {
                if (sp.getString(Payment_Webview.this, "purchased_book").equals(""))
                    sp.putString(Payment_Webview.this, "purchased_book", product_id);
                else
                    sp.putString(Payment_Webview.this, "purchased_book", sp.getString(Payment_Webview.this, "purchased_book") + "," + product_id);
                sp.putString(Payment_Webview.this, "but_click_load", "onload");
                sp.putInt(Payment_Webview.this, "tabs_pos_but_click", 1);
                finish();
            } else {
                sp.putString(Payment_Webview.this, "but_click_load", "onload");
                sp.putInt(Payment_Webview.this, "tabs_pos_but_click", 0);
                finish();
            }
        }
    }
}
