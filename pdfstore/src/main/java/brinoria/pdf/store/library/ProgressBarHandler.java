/*
 * Lays a centered, indeterminate large spinner over the host activity's window, adds it once in
 * the constructor, then toggles it with show and hide.
 */
package brinoria.pdf.store.library;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressBarHandler {

    private final Context mContext;
    private final ProgressBar mProgressBar;

    /**
     * The context must be an Activity whose content view is already set, because it is cast and
     * its root view is used.
     */
    public ProgressBarHandler(Context context) {
        mContext = context;
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content).getRootView();
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        mProgressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setGravity(Gravity.CENTER);
        rl.addView(mProgressBar);
        // The full-size wrapper goes on the root view, so the spinner sits above the existing
        // content.
        rootView.addView(rl, params);
        hide();
    }

    public void show() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }


}
