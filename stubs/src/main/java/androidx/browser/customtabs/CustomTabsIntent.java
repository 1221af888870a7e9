// Stand-in for AndroidX Browser's CustomTabsIntent: opens the link with an ACTION_VIEW intent.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CustomTabsIntent {
    public final Intent intent = new Intent(Intent.ACTION_VIEW);

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        /**
         * Ignored here, unlike AndroidX, which sets the exit animations.
         */
        public Builder setExitAnimations(Context context, int enterResId, int exitResId) {
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent();
        }
    }
}
