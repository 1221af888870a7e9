// Stand-in for AndroidX FragmentActivity: an Activity with a FragmentManager, whose fragments resume and pause with it.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.setResumed(true);
    }

    @Override
    protected void onPause() {
        mFragments.setResumed(false);
        super.onPause();
    }
}
