// Stand-in for AndroidX LinearLayoutManager: the vertical list layout of the stand-in RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.getLastVisiblePosition();
    }
}
