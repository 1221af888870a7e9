// Stand-in for AndroidX DrawerLayout: a FrameLayout whose child with layout_gravity start/left (or end/right) is a
// drawer, shown when open and GONE when closed; open/close keep state and tell the listeners.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawers open and close at once, unlike AndroidX, which animates them, and listeners get only
 * onDrawerOpened and onDrawerClosed, never onDrawerSlide or onDrawerStateChanged.
 */
public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private final List<View> openDrawers = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerSide(child) != 0 && !openDrawers.contains(child)) child.setVisibility(GONE);
    }

    private int drawerSide(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) return 0;
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : absoluteSide(gravity);
    }

    private int absoluteSide(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK
                & (Gravity.LEFT | Gravity.RIGHT);
    }

    private View findDrawer(int gravity) {
        int side = absoluteSide(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            if (side != 0 && drawerSide(getChildAt(i)) == side) return getChildAt(i);
        }
        return null;
    }

    public boolean isDrawerOpen(View drawer) {
        return openDrawers.contains(drawer);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public void openDrawer(View drawer) {
        if (drawer == null || isDrawerOpen(drawer)) return;
        openDrawers.add(drawer);
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerOpened(drawer);
    }

    public void openDrawer(int gravity) {
        // A gravity with no drawer does nothing here and in closeDrawer(int); AndroidX throws
        // IllegalArgumentException.
        openDrawer(findDrawer(gravity));
    }

    public void closeDrawer(View drawer) {
        if (drawer == null || !openDrawers.remove(drawer)) return;
        drawer.setVisibility(GONE);
        for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerClosed(drawer);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(findDrawer(gravity));
    }
}
