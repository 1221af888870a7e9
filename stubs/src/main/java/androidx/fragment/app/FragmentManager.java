// Stand-in for AndroidX FragmentManager: keeps the added fragments, each with its view in its container.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mActivity;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private boolean mResumed;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    void add(int containerId, Fragment fragment, String tag) {
        if (fragment.mManager != null) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.mManager = this;
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        mAdded.add(fragment);
        // A nonzero containerId with no matching view leaves the fragment's view unattached here;
        // AndroidX throws IllegalArgumentException.
        ViewGroup container = containerId == 0 ? null : mActivity.findViewById(containerId);
        fragment.mView = fragment.onCreateView(LayoutInflater.from(mActivity), container, null);
        if (fragment.mView != null && container != null) {
            container.addView(fragment.mView);
        }
        // Only onResume and onPause are ever called here; AndroidX also calls onCreate, onStart,
        // onStop and onDestroy.
        if (mResumed) {
            fragment.mResumed = true;
            fragment.onResume();
        }
    }

    void remove(Fragment fragment) {
        if (fragment.mManager != this) {
            return;
        }
        if (fragment.mResumed) {
            fragment.mResumed = false;
            fragment.onPause();
        }
        if (fragment.mView != null && fragment.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
        }
        mAdded.remove(fragment);
        fragment.mManager = null;
        fragment.mView = null;
    }

    void replace(int containerId, Fragment fragment, String tag) {
        for (Fragment old : new ArrayList<>(mAdded)) {
            if (old.mContainerId == containerId) {
                remove(old);
            }
        }
        add(containerId, fragment, tag);
    }

    void setResumed(boolean resumed) {
        mResumed = resumed;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            if (fragment.mResumed != resumed) {
                fragment.mResumed = resumed;
                if (resumed) {
                    fragment.onResume();
                } else {
                    fragment.onPause();
                }
            }
        }
    }
}
