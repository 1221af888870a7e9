/*
 * Runs when an expandable list group opens, passing the screen and the expanded group's position
 * to HomeScreen.onGroupExpand.
 */
package brinoria.math.aptitude;

import android.widget.ExpandableListView;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final HomeScreen screen;

    public GroupExpandListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onGroupExpand(int i) {
        HomeScreen.onGroupExpand(screen, i);
    }
}
