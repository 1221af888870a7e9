/*
 * Posts the "post" extra to the "url" extra in a WebView, then waits for page script to call
 * Android.showToast with a transaction status. A "TXN_SUCCESS" status appends the "product_id"
 * extra to the comma-separated purchased_book preference. For either status, the screen then
 * reopens MainProductView as a cleared task when TXN_FROM is "OTP". Otherwise it finishes back to
 * the caller, leaving preference flags that pick the tab to show.
 */
package brinoria.pdf.store.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebSettingsCompat;

public class Payment_Webview extends AppCompatActivity {

    WebView webView;
    SharedPref sp = new SharedPref();
    String product_id = "";
    String clicktxt = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_store_pdf);

        webView = (WebView) findViewById(R.id.loadwebview);

        // Consuming long clicks keeps the WebView's text-selection menu from appearing.
        webView.setOnLongClickListener(v -> true);

        // The starting intent must carry these extras; postData is dereferenced below, so a
        // missing "post" throws.
        Bundle bu = getIntent().getExtras();
        String webURL = bu.getString("url");
        String postData = bu.getString("post");
        product_id = bu.getString("product_id");

        System.out.println("Payment_Webview : " + postData);
        Log.e("Payment_Webview : ", postData);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach WebAppInterface's @JavascriptInterface methods as window.Android.
        webView.addJavascriptInterface(new WebAppInterface(Payment_Webview.this), "Android");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // History, form data and cache are wiped, and caching is turned off, so each payment page
        // loads fresh.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // postUrl sends the bytes as an x-www-form-urlencoded body, such as
        // "action=payment&productid=42".
        webView.postUrl(webURL, postData.getBytes());

        // Mirrors the app's dark setting. If algorithmic darkening throws, the catch falls back to
        // the older force-dark flag.
        if (Utils.isDarkModeOn(Payment_Webview.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                }
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, "" + url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("redirect url : " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, "" + url);
            }
        });
    }

    // Receives the transaction status from the payment page
    private class WebAppInterface {
        Context mContext;

        public WebAppInterface(Payment_Webview c) {
            mContext = c;
        }

        /**
         * Called by page script on a WebView background thread, not the UI thread; toast must be
         * non-null, because equals is called on it.
         */
        @JavascriptInterface
        public void showToast(String toast) {
            System.out.println("webview interface : " + toast);
            clicktxt = toast;
            // Any other text, failure or not, takes the else branch and records nothing.
            if (toast.equals("TXN_SUCCESS")) {
                // For product 42, "" becomes "42" and "12" becomes "12,42". Ids are not checked
                // for duplicates, so a repeated success appends the id again.
                if (sp.getString(Payment_Webview.this, "purchased_book").equals("")) {
                    sp.putString(Payment_Webview.this, "purchased_book", product_id);
                } else {
                    sp.putString(Payment_Webview.this, "purchased_book",
                            sp.getString(Payment_Webview.this, "purchased_book") + "," + product_id);
                }

                if (sp.getString(Payment_Webview.this, "TXN_FROM").equals("OTP")) {
                    sp.putInt(Payment_Webview.this, "deeb_link_via", 1);
                    Intent it = new Intent(Payment_Webview.this, MainProductView.class);
                    // CLEAR_TOP brings back an existing MainProductView and removes the activities
                    // above it.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    Payment_Webview.this.finish();
                } else {
                    sp.putString(Payment_Webview.this, "but_click_load", "onload");
                    // Tab 1 is chosen after a success; the failure path at the bottom chooses tab
                    // 0.
                    sp.putInt(Payment_Webview.this, "tabs_pos_but_click", 1);
                    finish();
                }
            }else {
                if (sp.getString(Payment_Webview.this, "TXN_FROM").equals("OTP")) {
                    sp.putInt(Payment_Webview.this, "deeb_link_via", 1);
                    Intent it = new Intent(Payment_Webview.this, MainProductView.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    Payment_Webview.this.finish();
                } else {
                    sp.putString(Payment_Webview.this, "but_click_load", "onload");
                    sp.putInt(Payment_Webview.this, "tabs_pos_but_click", 0);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes Back, so neither the page history nor this activity can be left
        // with it; the current URL is only logged.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("redirect url : back : " + webView.getUrl());
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the language last set through Utils.setLocale each time the screen returns.
        Utils.setLocale(Payment_Webview.this, Utils.lang_code);
    }

}
