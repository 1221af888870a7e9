// Stand-in for AndroidX RecyclerView: a ListView that shows a RecyclerView.Adapter's view holders and reports
// scrolling to OnScrollListeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class RecyclerView extends ListView {
    private Adapter<?> mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private int mLastFirst = -1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // dy counts list positions that the first visible item moved, not pixels as in
                // AndroidX, and is 0 on the first report; dx is always 0.
                int dy = mLastFirst < 0 ? 0 : first - mLastFirst;
                mLastFirst = first;
                for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                    l.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    /**
     * The layout manager only gets a back reference, and items are always laid out as this
     * ListView's vertical list, even with none set, whereas AndroidX lays out nothing without one.
     */
    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        setAdapter(adapter == null ? null : adapter.mBridge);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final WeakHashMap<View, ViewHolder> mHolders = new WeakHashMap<>();

        final BaseAdapter mBridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                int type = Adapter.this.getItemViewType(position);
                ViewHolder holder = convertView == null ? null : mHolders.get(convertView);
                if (holder == null || holder.mItemViewType != type) {
                    holder = onCreateViewHolder(parent, type);
                    holder.mItemViewType = type;
                    mHolders.put(holder.itemView, holder);
                }
                onBindViewHolder((VH) holder, position);
                return holder.itemView;
            }
        };

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            mBridge.notifyDataSetChanged();
        }

        /**
         * Here, and in notifyItemRemoved, the whole list is refreshed with no item animation, as
         * notifyDataSetChanged does.
         */
        public final void notifyItemInserted(int position) {
            mBridge.notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            mBridge.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getItemCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.itemCount();
        }
    }
}
