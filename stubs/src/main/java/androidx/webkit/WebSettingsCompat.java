// Stand-in for AndroidX WebKit's WebSettingsCompat: forwards the dark-mode settings to the framework WebSettings.
package androidx.webkit;

import android.webkit.WebSettings;

@SuppressWarnings("deprecation")
public class WebSettingsCompat {
    public static final int FORCE_DARK_OFF = 0;
    public static final int FORCE_DARK_ON = 2;

    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        settings.setForceDark(forceDarkMode);
    }

    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        settings.setAlgorithmicDarkeningAllowed(allow);
    }
}
