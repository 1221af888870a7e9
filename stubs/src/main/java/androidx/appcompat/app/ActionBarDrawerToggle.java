// Stand-in for AndroidX ActionBarDrawerToggle: a DrawerListener whose home (up) item opens and closes the start drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * Empty here, unlike AndroidX, which redraws the drawer indicator for the drawer's state; the
     * description resources are likewise ignored.
     */
    public void syncState() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home) return false;
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
        return true;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
