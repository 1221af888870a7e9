/*
 * Lists notifications saved in the local SQLite table notify_saved, newest first, opens one in
 * ST_Activity on tap, and deletes one after a YES/NO dialog on long press. onCreate opens the
 * database, creates the table if needed and binds the adapter to the static savedItems list, but
 * the list is filled only by set_ada, which onResume and each confirmed delete call. set_ada also
 * decides whether a banner ad is requested and shows either the list or the empty-state view. The
 * banner is paused and resumed with the activity, and in onDestroy it is destroyed and the
 * database closed.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Noti_Mark extends AppCompatActivity {

    /**
     * Replaced by each admobnotibanner call, which set_ada makes on every refresh of a non-empty
     * table when ads are allowed.
     */
    public AdView notibanneradmob;
    /**
     * Static, so it outlives any single activity instance; the adapter holds this same reference,
     * so refilling it and calling notifyDataSetChanged is what redraws the rows.
     */
    public static final List<Item_noti> savedItems = new ArrayList<>();
    private CustomListAdapter adapter;
    ListView listView;
    /**
     * Holds the row number written by the most recent getView call.
     */
    int acount;
    RelativeLayout txtNoNotification;
    SharedPreference sharedPreference;
    SQLiteDatabase myDB;
    TextView adstextview;
    LinearLayout ads_lay;
/**
 * Wraps the ad area; made visible only from onAdLoaded and hidden on load failure, no network, the
 * adremove1 flag or an empty table.
 */
RelativeLayout ads_lay_rl;

    /**
     * Any earlier banner is destroyed and every child of adsview removed before the new AdView is
     * added, so at most one banner is attached; the listener is set after loadAd is called.
     */
    public void admobnotibanner(Activity acti, LinearLayout adsview) {

        if (notibanneradmob != null) {
            notibanneradmob.destroy();
        }
        notibanneradmob = new AdView(acti);
        notibanneradmob.setAdSize(AdSize.BANNER);
        notibanneradmob.setAdUnitId(getResources().getString(R.string.notibanner));
        adsview.removeAllViews();
        adsview.addView(notibanneradmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        notibanneradmob.loadAd(adRequest);

        notibanneradmob.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("bannererrror"+" + "+loadAdError.getMessage());
                // Hides the container so an unfilled ad leaves no blank space.
                ads_lay_rl.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                System.out.println("bannerloaded"+" + ");
ads_lay_rl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });

    }

    /**
     * Binds the rows of items, numbered from 1, with a tap to open and a long press to delete.
     */
    public class CustomListAdapter extends BaseAdapter {

        private final Activity activity;
        private final List<Item_noti> items;
        private LayoutInflater inflater;

        public CustomListAdapter(Activity activity, List<Item_noti> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Row numbers start at 1: position 0 shows "1", position 4 shows "5".
            acount = i + 1;
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row view is reused as is; the text views, colour, tag and both listeners
            // are set again on every bind.
            if (view == null)
                view = inflater.inflate(R.layout.notify_item1, null);
            TextView text_head = (TextView) view
                    .findViewById(R.id.textView1);
            TextView text_cunt = (TextView) view
                    .findViewById(R.id.cunt);

            Item_noti m = items.get(i);
            text_cunt.setText("" + acount);
            System.out.println("acount" + "==" + acount);
            // A fresh random opaque colour is picked on every bind, so a row's badge colour
            // changes whenever it is redrawn.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            // mutate() gives this badge its own drawable state, so recolouring one row does not
            // tint the others; the cast requires the badge background to resolve to a
            // GradientDrawable.
            GradientDrawable sd = (GradientDrawable) text_cunt.getBackground().mutate().getCurrent();
            sd.setColor(color);

            text_head.setText("" + m.getTitle());

            // The position is stored on the view so the tap handler reads the row it was last
            // bound to.
            view.setTag(i);


            view.setOnClickListener(v -> {
                Intent intent = new Intent(Noti_Mark.this, ST_Activity.class);

                // Reads savedItems, which is the same list the adapter was given.
                intent.putExtra("idd", savedItems.get((Integer) v.getTag()).getId());
                intent.putExtra("title", savedItems.get((Integer) v.getTag()).getTitle());
                intent.putExtra("message", savedItems.get((Integer) v.getTag()).getmessage());
                intent.putExtra("Noti_add", 0);
                startActivity(intent);
            });

            view.setOnLongClickListener(v -> {
                Item_noti item = items.get(i);
                // Passes the item's id as text with isAll 0, which selects the single-item delete.
                delet_fun(item.getId() + "", 0);
                return true;
            });
            if (m.getisclose() == 1) {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            return view;
        }
    }

    /**
     * Builds a full-screen confirmation dialog; nothing is deleted unless YES is pressed, and NO
     * only dismisses it.
     */
    public void delet_fun(final String emailId, final int isAll) {
        final Dialog dialog = new Dialog(Noti_Mark.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button dialogButton = dialog.findViewById(R.id.btnSet);
        Button dia_close = dialog.findViewById(R.id.btnok);
        TextView head_txt = dialog.findViewById(R.id.head_txt);
        TextView dia_txt = dialog.findViewById(R.id.editText1);

        dialogButton.setText("YES");
        dia_close.setText("NO");
        head_txt.setVisibility(View.GONE);

        if (isAll == 0) {
            dia_txt.setText("Do you want to delete this notification ?");
        } else {
            dia_txt.setText("Do you want to delete all notifications ?");
        }


        dialogButton.setOnClickListener(v -> {
            if (isAll == 0) {
                // id is not the primary key, so every saved row sharing that id is removed.
                myDB.execSQL("delete from notify_saved where id = ?", new Object[]{emailId});
            } else {
                myDB.execSQL("delete from notify_saved ");

            }
            // Reloads the list, empty state and ad before the dialog is dismissed.
            set_ada();
            dialog.dismiss();

        });
dia_close.setOnClickListener(view -> {
    dialog.dismiss();

});

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_mark);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        try {
            // API 30 and above hide the status bar through the insets controller, older versions
            // use the fullscreen flag; any exception is printed and the screen stays as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // uid autoincrements and fixes the display order; id carries no uniqueness constraint.
        myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_saved(uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        sharedPreference = new SharedPreference();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("SAVED NOTIFICATIONS");
            toolbar.setTitle("SAVED NOTIFICATIONS");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ads_lay = findViewById(R.id.ads_lay);
        ads_lay_rl = findViewById(R.id.ads_lay_rl);
        adstextview = findViewById(R.id.adstextview);

        txtNoNotification = findViewById(R.id.txtNoNotification);
        listView = findViewById(R.id.listView1);
        // The list is empty here until onResume calls set_ada.
        adapter = new CustomListAdapter(this, savedItems);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notibanneradmob != null) {
            notibanneradmob.destroy();
        }
        // The database stays open for the activity's whole life because set_ada and the delete
        // dialog use it.
        if (myDB != null) {
            myDB.close();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home finishes the screen, and the event is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        if (notibanneradmob != null) {
            // The banner is paused before the superclass pause runs.
            notibanneradmob.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows added or removed while the screen was away, and
        // requests a new banner.
        set_ada();
        if (notibanneradmob != null) {
            notibanneradmob.resume();
        }
    }

    /**
     * Rebuilds savedItems from the table. When the table is empty, savedItems is left as it was,
     * but the list view is hidden.
     */
    public void set_ada() {
        // Descending uid puts the newest first: rows saved with uids 1, 2, 3 show as 3, 2, 1.
        Cursor cur = myDB.rawQuery("select * from notify_saved order by uid desc ", null);
        if (cur.getCount() != 0) {
            savedItems.clear();
            listView.setVisibility(View.VISIBLE);
            txtNoNotification.setVisibility(View.GONE);
            // Each row is copied into a new Item_noti; getColumnIndexOrThrow throws if a column
            // name is missing from the table.
            for (int j = 0; j < cur.getCount(); j++) {
                cur.moveToPosition(j);
                Item_noti item = new Item_noti();
                item.setId(cur.getInt(cur.getColumnIndexOrThrow("id")));
                item.setTitle(cur.getString(cur.getColumnIndexOrThrow("title")));
                item.setmessage(cur.getString(cur.getColumnIndexOrThrow("message")));
                savedItems.add(item);
            }

            // A true adremove1 preference suppresses ads entirely; otherwise a banner is requested
            // only when a network is available.
            if (!HomeScreen.sharedPreference_main.getBoolean(Noti_Mark.this, "adremove1")) {

                if (Utils.isNetworkAvailable(this)) {
                    admobnotibanner(Noti_Mark.this, ads_lay);
                } else {
                    ads_lay_rl.setVisibility(View.GONE);
                }
            } else {
                ads_lay_rl.setVisibility(View.GONE);
            }
            // Needed after the refill so the adapter redraws from the new contents.
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            txtNoNotification.setVisibility(View.VISIBLE);
            ads_lay_rl.setVisibility(View.GONE);
        }
        // The cursor is closed on both the filled and the empty path.
        cur.close();
    }
}
