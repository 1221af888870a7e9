/*
 * Runnable that holds a WebView and a URL string. When it runs, on whatever thread or queue it was
 * posted to, it passes both to HomeScreen.lambdaLoadUrlInWebView56.
 */
package brinoria.math.aptitude;

import android.webkit.WebView;

public final class HomeScreenLambda29 implements Runnable
{
    public final WebView webView;
    public final String url;
    
    public HomeScreenLambda29(final WebView webView, final String url) {
        this.webView = webView;
        this.url = url;
    }
    
    @Override
    public final void run() {
        HomeScreen.lambdaLoadUrlInWebView56(this.webView, this.url);
    }
}
