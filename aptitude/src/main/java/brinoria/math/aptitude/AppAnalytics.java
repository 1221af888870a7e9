/*
 * Application subclass that installs MultiDex support as soon as the app's base context is
 * attached.
 */
package brinoria.math.aptitude;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class AppAnalytics extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
