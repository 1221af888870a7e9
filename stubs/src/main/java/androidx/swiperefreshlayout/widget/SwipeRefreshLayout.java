// Stand-in for AndroidX SwipeRefreshLayout: a FrameLayout that starts a refresh when its content, scrolled to the
// top, is pulled down, and shows a spinner while refreshing.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar mSpinner;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Colours are ignored here, while AndroidX sets them on the spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        mSpinner.bringToFront();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 1 ? getChildAt(0) == mSpinner ? getChildAt(1) : getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY >= 0 && !mRefreshing
                && (content == null || !content.canScrollVertically(-1))
                && ev.getY() - mDownY > 64 * getResources().getDisplayMetrics().density) {
            // The refresh starts as soon as the drag passes the distance, while the finger is
            // still down; AndroidX waits for the release.
            mDownY = -1;
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
            return true;
        }
        return false;
    }

    /** A drag that no child takes comes here: it is followed the same way. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return onInterceptTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
