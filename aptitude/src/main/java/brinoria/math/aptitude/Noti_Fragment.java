/*
 * Lists the notifications stored in the local SQLite table noti_cal, newest first, and lets the
 * user open one or pick rows to delete. setada reads the table into parallel arrays and a list of
 * maps that CustomAdapter renders. It runs again on every resume outside selection mode and after
 * each confirmed delete. Selection mode is shared state: chk_val shows the row checkboxes,
 * checkBoxState holds each row's tick, checkk_val collects the chosen ids as an SQL condition, and
 * chk_all means the delete empties the whole table. The toolbar menu must exist before any click
 * handler runs, because each handler looks up its items through _menu.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

/**
 * Holds one database handle for its whole life. The handle is opened in onCreate, closed in
 * onDestroy, and used by every query, update and delete in between.
 */
public class Noti_Fragment extends AppCompatActivity {
    SharedPreference sharedPreference;
    /**
     * Set by setada: 1 when the last load found no rows, 0 otherwise.
     */
    int tableWasEmpty = 0;
    LinearLayout ads_lay;
    /**
     * Null until onCreateOptionsMenu runs. Every handler that shows or hides toolbar actions calls
     * findItem on it.
     */
    private Menu _menu = null;
    SQLiteDatabase myDB;
     /**
      * One map per row with the keys idd, title, isclose, msgTime, message, bm, msgType, ntype,
      * urll and ismarkk. It is the adapter's backing list, so replacing an entry changes that row
      * once notifyDataSetChanged runs.
      */
     ArrayList<HashMap<String, Object>> notifications;
   /**
    * The one table this screen reads, updates and deletes from.
    */
   final String tablenew = "noti_cal";
    CustomAdapter adapter;
    ListView listView;
    /**
     * Parallel arrays filled by setada and indexed by list position. isclose becomes 1 once a row
     * is opened from this screen.
     */
    int[] Id,isclose;
    /**
     * 1 when notify_saved holds a row with the same id, else 0; getView picks the bookmark icon
     * from it.
     */
    int[] ismarkk;
    /**
     * msgTime holds the date and time joined by a comma, which getView splits apart again.
     */
    String[] title, message, msgTime, msgType,bm,urll,ntype;
    // SQL condition fragment of the selected ids, each prefixed with " or "
    String checkk_val = "";
    /**
     * chk_val turns selection mode on. long_val means the selection began with a long press on row
     * chkd_val. chk_all means select-all is active, so delete removes every row.
     */
    Boolean chk_val = false,long_val = false, chk_all = false;
    /**
     * One entry per row of notifications, in the same order. It is replaced whenever the selection
     * is reset.
     */
    boolean[] checkBoxState;

    TextView adstextview;
    /**
     * Position of the long-pressed row, read only while long_val is true.
     */
    int chkd_val = 0;
    /**
     * Overwritten with position + 1 on each getView call and shown as the row's 1-based number.
     */
    int acount;
    Toolbar toolbar;
    RelativeLayout ads_layview,txtNoNotification;
    LayoutInflater inflater;
    /**
     * Closes the database opened in onCreate, so no query may run on myDB after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myDB.close();

    }

    /**
     * Builds the toolbar, opens myDB, creates the tables if absent and loads the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_view);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("NOTIFICATIONS");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The back arrow leaves selection mode when it is on, and closes the screen only from
        // normal mode.
        toolbar.setNavigationOnClickListener(v -> {
            if(chk_val){
                MenuItem action_delete = _menu.findItem(R.id.action_delete);
                MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
                MenuItem action_search = _menu.findItem(R.id.action_search);
                MenuItem action_mark = _menu.findItem(R.id.action_mark);
                MenuItem action_all = _menu.findItem(R.id.action_all);
                MenuItem action_no = _menu.findItem(R.id.action_no);


                action_delete.setVisible(false);
                action_all.setVisible(false);
                action_no.setVisible(false);
                action_refresh.setVisible(true);
                action_search.setVisible(true);
                action_mark.setVisible(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                // Clearing every selection field keeps the next delete from reusing ids ticked
                // earlier.
                checkk_val = "";
                chk_val = false;
                long_val = false;
                chkd_val = 0;
                chk_all = false;
                // chk_val was just set false, so the else branch runs and every row comes back
                // unticked.
                if (chk_val) {
                    checkBoxState = new boolean[notifications.size()];

                    for (int i = 0; i < notifications.size(); i++) {
                        if (long_val) {
                            if (chkd_val == i)
                                checkBoxState[i] = true;
                            else
                                checkBoxState[i] = false;
                        } else {
                            checkBoxState[i] = chk_all;
                        }
                    }
                } else
                    checkBoxState = new boolean[notifications.size()];

                // Rebinding hides the checkboxes, since getView shows them only while chk_val is
                // true.
                adapter.notifyDataSetChanged();
            }
            else {
                Noti_Fragment.this.finish();
            }
        });

        sharedPreference = new SharedPreference();
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Columns of the listed table: date and time are separate text columns that setada joins,
        // and isclose is set to 1 when a row is opened here.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        // Created here but never read by this class.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        // notify_saved rows carry their own uid key. Their id column is matched against noti_cal
        // ids to decide each row's bookmark icon.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + "notify_saved" + "(uid integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "id integer," + "title VARCHAR," + "message VARCHAR);");
        txtNoNotification = findViewById(R.id.txtNoNotification);
        ads_lay=findViewById(R.id.ads_lay);
        ads_layview = findViewById(R.id.ads_layview);
        adstextview = findViewById(R.id.adstextview);
        listView = (ListView) findViewById(R.id.listView1);
        // Loads the rows now; onResume, which follows, reloads them again because chk_val starts
        // false.
        setada();

    }

    /**
     * idCondition is the " or id='n'" condition string and mode picks what goes: 0 deletes the
     * selected rows, 1 deletes every row. YES also resets selection mode and reloads the list.
     */
    public void delet_fun(String idCondition, int mode) {
        // A full-screen translucent confirmation built from the nodate_dia layout. Its heading is
        // hidden and its two buttons are relabelled YES and NO.
        final Dialog dialog_s = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog_s.setContentView(R.layout.nodate_dia);
        Window window = dialog_s.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Button btnSet = (Button) dialog_s.findViewById(R.id.btnSet);
        Button btnok = (Button) dialog_s.findViewById(R.id.btnok);
        TextView head_txt = (TextView) dialog_s.findViewById(R.id.head_txt);
        TextView editText1 = (TextView) dialog_s.findViewById(R.id.editText1);
        btnSet.setText("YES");
        btnok.setText("NO");
        head_txt.setVisibility(View.GONE);
        if(mode==0){
            editText1.setText("Do you want to delete this notification ?");
        }else{
            editText1.setText("Do you want to delete all notifications ?");
        }
        btnSet.setOnClickListener(v -> {
            // Removes the preference stored under imgURL followed by the whole condition string,
            // for example imgURL or id='7' for a single ticked row.
            sharedPreference.removeString(Noti_Fragment.this, "imgURL" + idCondition);
            if(mode==0){
                // substring(4) strips the leading " or ", turning " or id='7' or id='3'" into
                // "id='7' or id='3'". The condition must therefore start with that prefix and hold
                // at least one id.
                myDB.execSQL("delete from " + tablenew + " where " + idCondition.substring(4));
            }else{
                // Mode 1 ignores idCondition and empties the table.
                myDB.execSQL("delete from " + tablenew + " ");
            }

            MenuItem action_delete = _menu.findItem(R.id.action_delete);
            MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
            MenuItem action_search = _menu.findItem(R.id.action_search);
            MenuItem action_no = _menu.findItem(R.id.action_no);
            MenuItem action_all = _menu.findItem(R.id.action_all);


            action_delete.setVisible(false);
            action_no.setVisible(false);
            action_all.setVisible(false);
            action_refresh.setVisible(true);
            action_search.setVisible(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            // Selection fields are cleared before setada, so the reloaded list starts outside
            // selection mode.
            checkk_val = "";
            chk_val = false;
            long_val = false;
            chk_all = false;
            chkd_val = 0;
            // setada rebuilds the arrays, a fresh all-false checkBoxState and a new adapter from
            // what is left in the table.
            setada();
            dialog_s.dismiss();
        });
        // NO only dismisses; nothing is deleted and the current selection stays as it was.
        btnok.setOnClickListener(v -> dialog_s.dismiss());
        dialog_s.show();
    }
    /**
     * Reloads the whole list from noti_cal and sets a new adapter. When no rows remain, it shows
     * the empty message and hides the list and ad area, leaving the earlier arrays, checkBoxState
     * and adapter unchanged.
     */
    public void setada() {
        // Rows come newest id first. Every parallel array and notifications share this order, so
        // getView can index Id, ismarkk and the maps by the same position.
        Cursor mycur = myDB.rawQuery("select * from " + tablenew + " order by id desc ", null);
        if(mycur.getCount() == 0){
            txtNoNotification.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ads_layview.setVisibility(View.GONE);
            // tableWasEmpty 1 marks an empty table. The refresh action below only enters selection
            // mode when tableWasEmpty is 0.
            tableWasEmpty=1;
        }
        else {
            tableWasEmpty=0;
            txtNoNotification.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // notifications, the parallel arrays, checkBoxState and the adapter are rebuilt together
            // on every reload, so they always have the same length.
            notifications = new ArrayList<>();
              Id = new int[mycur.getCount()];
            ismarkk = new int[mycur.getCount()];
             isclose = new int[mycur.getCount()];

            title = new String[mycur.getCount()];
            message = new String[mycur.getCount()];
            msgType = new String[mycur.getCount()];
            msgTime = new String[mycur.getCount()];
                bm = new String[mycur.getCount()];
                urll = new String[mycur.getCount()];
            ntype = new String[mycur.getCount()];
            // Each position i fills the same index in every array and the i-th map, keeping them
            // aligned with the list.
            for (int i = 0; i < mycur.getCount(); i++) {
                mycur.moveToPosition(i);
                Id[i] = mycur.getInt(mycur.getColumnIndexOrThrow("id"));
                // One extra query per row: any notify_saved row with this id sets ismarkk to 1.
                Cursor get_isSave = myDB.rawQuery("select * from notify_saved where id =" + Id[i] + " ", null);
                if (get_isSave.getCount() == 0) {
                    ismarkk[i] = 0;
                } else {
                    ismarkk[i] = 1;
                }
                // Each inner cursor is closed inside the loop, so one cursor is open per row at
                // most besides mycur.
                get_isSave.close();
                title[i] = mycur.getString(mycur.getColumnIndexOrThrow("title"));
                message[i] = mycur.getString(mycur.getColumnIndexOrThrow("message"));
                msgType[i] = mycur.getString(mycur.getColumnIndexOrThrow("type"));
                isclose[i] = mycur.getInt(mycur.getColumnIndexOrThrow("isclose"));
                    bm[i] = mycur.getString(mycur.getColumnIndexOrThrow("bm"));
                    urll[i] = mycur.getString(mycur.getColumnIndexOrThrow("url"));
                ntype[i] = mycur.getString(mycur.getColumnIndexOrThrow("ntype"));
                // Joined as date, a comma, then time. The date text must hold no comma, or getView
                // would read part of the date as the time.
                msgTime[i] = mycur.getString(mycur.getColumnIndexOrThrow("date")) + "," + mycur.getString(mycur.getColumnIndexOrThrow("time"));
                HashMap<String, Object> hm = new HashMap<>();
                hm.put("idd", Id[i]);
                hm.put("title", title[i]);
                hm.put("isclose", isclose[i]);
                hm.put("msgTime", msgTime[i]);
                hm.put("message", message[i]);
                hm.put("bm", bm[i]);
                hm.put("msgType", msgType[i]);
                hm.put("ntype", ntype[i]);
                hm.put("urll", urll[i]);
                hm.put("ismarkk", ismarkk[i]);
                notifications.add(hm);
            }

            // The banner is requested only when the table has rows. The empty branch hides the ad
            // area instead.
            loadBannerAd();
            // Sized to the new list, so every position getView can ask for has an entry.
            checkBoxState = new boolean[notifications.size()];
            adapter = new CustomAdapter(this, R.layout.notify_item, notifications);
            listView.setAdapter(adapter);
        }
        // Closed on both branches, after every column has been read.
        mycur.close();
    }
    /**
     * Makes the given dialog, whenever it is dismissed, leave selection mode and reload the list.
     * This is the same reset that delet_fun's YES button performs.
     */
    public void dia_dismiss(Dialog dialogdelete) {
        dialogdelete.setOnDismissListener(dialog -> {
            MenuItem action_delete = _menu.findItem(R.id.action_delete);
            MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
            MenuItem action_mark = _menu.findItem(R.id.action_mark);
            MenuItem action_search = _menu.findItem(R.id.action_search);
            MenuItem action_all = _menu.findItem(R.id.action_all);
            MenuItem action_no = _menu.findItem(R.id.action_no);


            action_delete.setVisible(false);
            action_all.setVisible(false);
            action_no.setVisible(false);
            action_refresh.setVisible(true);
            action_search.setVisible(true);
            action_mark.setVisible(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            checkk_val = "";
            chk_val = false;
            long_val = false;
            chk_all = false;
            chkd_val = 0;
            setada();
        });
    }

    /**
     * Reloads so that rows and bookmark flags changed while away show up. The reload is skipped in
     * selection mode, so the ticked rows and checkk_val survive a trip to another screen.
     */
    @Override
    public void onResume() {
        if (!chk_val) {
            setada();

        }

        super.onResume();
    }
    /**
     * Turns 24-hour H:MM text into 12-hour text: 13:05 gives 01:05 PM, 00:30 gives 12:30 AM and
     * 12:15 gives 12:15 PM. Minutes pass through unchanged. Text without a colon, or with a
     * non-numeric hour, throws.
     */
    public	String convert_str(String tt){
        String[] pp = tt.split(":");
        int hours = Integer.parseInt(pp[0]); // Get hours from time string
        String minutes = pp[1];

        String ampm;
        // Hours 12 through 23 become PM and drop by 12, so 23 becomes 11.
        if (hours >= 12) {
            ampm = "PM";
            hours -= 12;
        } else {
            ampm = "AM";
        }
        // A zero hour shows as 12, both for 0 (midnight, AM) and for 12 reduced to 0 (noon, PM).
        if (hours == 0) {
            hours = 12;
        }
        String formattedHours = String.valueOf(hours);
        // Pads one-digit hours, so 9 shows as 09.
        if (formattedHours.length() == 1) {
            formattedHours = "0" + formattedHours;
        }



        return  "" + formattedHours + ":" + minutes + " " + ampm;
    }
    /**
     * Renders one notification per row from the shared notifications list. It reads bookmark flags
     * from ismarkk and ticks from checkBoxState at the same position. It also wires the click,
     * long-press and checkbox handlers that drive selection mode and open a notification.
     */
    private class CustomAdapter extends ArrayAdapter<HashMap<String, Object>> {
        public CustomAdapter(Context context, int resource, ArrayList<HashMap<String, Object>> data) {
            super(context, resource, data);
        }

        /**
         * A single holder field for the whole adapter, overwritten on every getView call.
         */
        ViewHolder viewHolder;

        /**
         * Cached in the row's tag, so recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            TextView textView1, time_txt, date_txt;
            AppCompatCheckBox chbk;
            Button markk;
            TextView cunt;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            acount = position + 1;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.notify_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView1 = convertView.findViewById(R.id.textView1);
                viewHolder.time_txt = convertView.findViewById(R.id.time_txt);
                viewHolder.date_txt = convertView.findViewById(R.id.date_txt);
                viewHolder.cunt = convertView.findViewById(R.id.cunt);
                viewHolder.chbk = convertView.findViewById(R.id.checkk);
                viewHolder.markk = convertView.findViewById(R.id.markk);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The two bookmark drawables mark whether the notification also sits in notify_saved.
            if (ismarkk[position]==0) {
                viewHolder.markk.setBackgroundResource(R.drawable.bookmark_1);
            } else {
                viewHolder.markk.setBackgroundResource(R.drawable.bookmark);
            }
            // Checkboxes show only in selection mode, so every bind follows the current chk_val.
            if (!chk_val) {
                viewHolder.chbk.setVisibility(View.GONE);
            } else {
                viewHolder.chbk.setVisibility(View.VISIBLE);
            }

            viewHolder.cunt.setText(""+acount);
            System.out.println("acount=="+acount);
            // A new random opaque color is drawn each time a row is bound, so the number badge
            // changes color as rows scroll back into view.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            // mutate() gives this row's background its own state, so setting its color does not
            // recolor other rows sharing the drawable. The cast requires the badge background to
            // resolve to a GradientDrawable.
            GradientDrawable shape =  (GradientDrawable)  viewHolder.cunt.getBackground().mutate().getCurrent();
            shape.setColor(color);

            // Set on every bind, because a recycled row otherwise keeps the previous row's tick.
            viewHolder.chbk.setChecked(checkBoxState[position]);
            viewHolder.textView1.setText("" + notifications.get(position).get("bm"));
            // hh[0] is the date and hh[1] the 24-hour time, which convert_str reformats.
            String[] hh=Objects.requireNonNull(notifications.get(position).get("msgTime")).toString().split(",");
            String timetout = String.valueOf(convert_str(hh[1]));
            viewHolder.time_txt.setText("" + timetout);
            viewHolder.date_txt.setText("" +hh[0]);

            // A direct tap on the checkbox updates its tick and the id condition. It also clears
            // chk_all, so a delete after select-all removes only the listed ids rather than the
            // whole table.
            viewHolder.chbk.setOnClickListener(v -> {
                chk_all = false;
                MenuItem action_delete = _menu.findItem(R.id.action_delete);
                MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
                MenuItem action_search = _menu.findItem(R.id.action_search);
                MenuItem action_mark = _menu.findItem(R.id.action_mark);
                MenuItem action_all = _menu.findItem(R.id.action_all);
                MenuItem action_no = _menu.findItem(R.id.action_no);


                action_delete.setVisible(true);
                action_no.setVisible(false);
                action_all.setVisible(true);
                action_refresh.setVisible(false);
                action_search.setVisible(false);
                action_mark.setVisible(false);

                if (((CheckBox) v).isChecked()) {
                    checkBoxState[position] = true;
                    // Ticking ids 7 and then 3 builds " or id='7' or id='3'".
                    checkk_val = checkk_val + " or id='" + notifications.get(position).get("idd") + "'";
                } else {
                    checkBoxState[position] = false;
                    // The closing quote keeps " or id='1'" from matching inside " or id='12'".
                    // Removing a fragment that is absent leaves the string unchanged.
                    checkk_val = checkk_val.replace(" or id='" + notifications.get(position).get("idd") + "'", "");
                }
            });
            // Rows with isclose 1 are white; all others get the tinted background.
            if((int)notifications.get(position).get("isclose")==1){
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            else {
                convertView.setBackgroundColor(Color.parseColor("#B2DFDB"));
            }

            convertView.setOnClickListener(v -> {
                chk_all = false;
                // The checkbox is visible only while chk_val is true. In that case the tap toggles
                // the tick; otherwise it opens the notification.
                if (viewHolder.chbk.getVisibility() == View.VISIBLE) {
                    MenuItem action_delete = _menu.findItem(R.id.action_delete);
                    MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
                    MenuItem action_mark = _menu.findItem(R.id.action_mark);
                    MenuItem action_search = _menu.findItem(R.id.action_search);
                    MenuItem action_all = _menu.findItem(R.id.action_all);
                    MenuItem action_no = _menu.findItem(R.id.action_no);

                    action_delete.setVisible(true);
                    action_no.setVisible(false);
                    action_all.setVisible(true);
                    action_refresh.setVisible(false);
                    action_search.setVisible(false);
                    action_mark.setVisible(false);
                    // Looked up from the tapped row view, so the toggled tick belongs to this row.
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) v.findViewById(R.id.checkk);
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                        checkBoxState[position] = true;
                        checkk_val = checkk_val + " or id='" + notifications.get(position).get("idd") + "'";
                    } else {
                        checkBox.setChecked(false);
                        checkBoxState[position] = false;
                        checkk_val = checkk_val.replace(" or id='" + notifications.get(position).get("idd") + "'", "");
                    }
                } else {
                    // Marks the row as opened in the database before leaving, so later reloads
                    // keep it white.
                    myDB.execSQL("update " + tablenew + " set isclose='1' where id='" + notifications.get(position).get("idd") + "'");
                    // ST_Activity receives the message, the bm text as its title, the row id and a
                    // Noti_add of 0.
                    Intent ii = new Intent(Noti_Fragment.this, ST_Activity.class);
                    ii.putExtra("message", (String) notifications.get(position).get("message"));
                    ii.putExtra("title", (String) notifications.get(position).get("bm"));
                    ii.putExtra("idd",(int) notifications.get(position).get("idd"));
                    ii.putExtra("Noti_add",0);



                    // Replaces this position's map with a copy whose isclose is 1, so the row
                    // turns white at once without a reload. The other values come from the
                    // parallel arrays at the same position.
                    HashMap<String, Object> hmap = new HashMap<>();
                    hmap.put("idd", Id[position]);
                    hmap.put("title", title[position]);
                    hmap.put("isclose", 1);
                    hmap.put("msgTime", msgTime[position]);
                    hmap.put("message", message[position]);
                    hmap.put("bm", bm[position]);
                    hmap.put("msgType", msgType[position]);
                    hmap.put("ntype", ntype[position]);
                    hmap.put("urll", urll[position]);
                    hmap.put("ismarkk", ismarkk[position]);
                    notifications.set(position, hmap);


                    adapter.notifyDataSetChanged();

                    startActivity(ii);
                }
            });

            // A long press enters selection mode with only this row ticked and hides the normal
            // actions.
            convertView.setOnLongClickListener(view -> {
                MenuItem action_delete = _menu.findItem(R.id.action_delete);
                MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
                MenuItem action_search = _menu.findItem(R.id.action_search);
                MenuItem action_mark = _menu.findItem(R.id.action_mark);
                MenuItem action_all = _menu.findItem(R.id.action_all);
                MenuItem action_no = _menu.findItem(R.id.action_no);

                action_delete.setVisible(true);
                action_all.setVisible(true);
                action_refresh.setVisible(false);
                action_no.setVisible(false);
                action_search.setVisible(false);
                action_mark.setVisible(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);

                // The long-pressed id replaces any earlier selection, and the state array below is
                // rebuilt so that only this row shows as checked.
                checkk_val = " or id='" + notifications.get(position).get("idd") + "'";
                chk_val = true;
                long_val = true;
                chk_all = false;
                chkd_val = position;

                checkBoxState[position] = true;

                // Both chk_val and long_val were just set true, so only chkd_val gets a tick. For
                // example, a long press on position 2 of 5 rows gives false, false, true, false,
                // false.
                if (chk_val) {
                    checkBoxState = new boolean[notifications.size()];
                    for (int i = 0; i < notifications.size(); i++) {
                        if (long_val) {
                            if (chkd_val == i)
                                checkBoxState[i] = true;
                            else
                                checkBoxState[i] = false;
                        } else {
                            checkBoxState[i] = chk_all;
                        }
                    }
                } else
                    checkBoxState = new boolean[notifications.size()];

                adapter.notifyDataSetChanged();
                // Returning true consumes the press, so the ordinary click listener does not also
                // fire.
                return true;
            });


            return convertView;
        }
    }
    /**
     * Shows a fresh banner in ads_lay when the network is up and a unit id is stored under
     * BannerId in HomeScreen's shared preference. With no network, no id, or a failed load, the ad
     * area is hidden.
     */
    private void loadBannerAd() {
        if(ads_layview!=null && ads_lay!=null) {
            if (Utils.isNetworkAvailable(this)) {
                ads_layview.setVisibility(View.VISIBLE);
                String ss = HomeScreen.sharedPreference_main.getString(this,"BannerId");
                if(ss!=null && !ss.isEmpty()){
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    AdManagerAdView adView = new AdManagerAdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(ss);
                    // Dropping the previous ad view keeps repeated reloads from stacking banners.
                    ads_lay.removeAllViews(); // Clear previous views
                    ads_lay.addView(adView);
                    // The ad area is shown when the ad loads and hidden when it fails.
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            ads_lay.setVisibility(View.VISIBLE);
                            ads_layview.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            System.out.println("Banner ad failed to load: " + adError);
                            ads_layview.setVisibility(View.GONE);
                        }
                    });
                    adView.loadAd(adRequest);
                }
                else {
                    ads_layview.setVisibility(View.GONE);
                }
            } else {
                ads_layview.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Keeps the menu in _menu. From here on the handlers toggle its items to switch between normal
     * and selection mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        _menu = menu;
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches toolbar actions. Mark and search open other screens, refresh enters selection
     * mode, delete confirms through delet_fun, all and no tick or clear every row, and home leaves
     * selection mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_mark) {
            startActivity(new Intent(Noti_Fragment.this, Noti_Mark.class));
            return true;
        } else if (id == R.id.action_search) {
            startActivity(new Intent(Noti_Fragment.this, Noti_Search.class));
            return true;
        } else if (id == R.id.action_refresh) {
            // Acts only when rows are loaded. On an empty table the tap still reports the item as
            // handled but changes nothing.
            if(tableWasEmpty==0){
                item.setVisible(false);
                MenuItem action_delete = _menu.findItem(R.id.action_delete);
                MenuItem action_all = _menu.findItem(R.id.action_all);
                MenuItem action_no = _menu.findItem(R.id.action_no);
                MenuItem action_mark = _menu.findItem(R.id.action_mark);
                MenuItem action_search = _menu.findItem(R.id.action_search);

                action_delete.setVisible(true);
                action_all.setVisible(true);
                action_no.setVisible(false);
                action_mark.setVisible(false);
                action_search.setVisible(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                checkk_val = "";
                chk_val = true;
                long_val = false;
                chkd_val = 0;


                // chk_val is true and long_val false here, so every row is ticked according to the
                // current chk_all.
                if (chk_val) {
                    checkBoxState = new boolean[notifications.size()];

                    for (int i = 0; i < notifications.size(); i++) {
                        if (long_val) {
                            if (chkd_val == i)
                                checkBoxState[i] = true;
                            else
                                checkBoxState[i] = false;
                        } else {
                            checkBoxState[i] = chk_all;
                        }
                    }
                } else
                    checkBoxState = new boolean[notifications.size()];

                adapter.notifyDataSetChanged();
            }
            return true;
        } else if (id == R.id.action_delete) {
            // An empty condition means nothing is ticked, so delete does nothing.
            if (!checkk_val.equals("")) {
                // Select-all chooses mode 1, which empties the table instead of using the id list.
                if (chk_all) {
                    delet_fun(checkk_val, 1);
                    //deleteall
                } else {
                    delet_fun(checkk_val, 0);
                }
            }
            return true;
        } else if (id == R.id.action_all) {
            MenuItem action_delete = _menu.findItem(R.id.action_delete);
            MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
            MenuItem action_search = _menu.findItem(R.id.action_search);
            MenuItem action_mark = _menu.findItem(R.id.action_mark);
            MenuItem action_all = _menu.findItem(R.id.action_all);
            MenuItem action_no = _menu.findItem(R.id.action_no);


            action_delete.setVisible(true);
            action_no.setVisible(true);
            action_all.setVisible(false);
            action_refresh.setVisible(false);
            action_search.setVisible(true);
            action_mark.setVisible(false);
            long_val = false;
            checkk_val = "";
            // Lists every loaded id, e.g. ids 9, 8 and 7 give " or id='9' or id='8' or id='7'".
            // This keeps the condition non-empty, so the delete action will run.
            for (int i = 0; i < Id.length; i++) {
                checkk_val = checkk_val + " or id='" + Id[i] + "'";
            }
            chk_all = true;
            chk_val = true;
            checkBoxState = new boolean[notifications.size()];

            for (int i = 0; i < notifications.size(); i++) {
                checkBoxState[i] = true;
            }
            adapter.notifyDataSetChanged();
            return true;
        } else if (id == R.id.action_no) {
            MenuItem action_delete = _menu.findItem(R.id.action_delete);
            MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
            MenuItem action_mark = _menu.findItem(R.id.action_mark);
            MenuItem action_search = _menu.findItem(R.id.action_search);
            MenuItem action_no = _menu.findItem(R.id.action_no);
            MenuItem action_all = _menu.findItem(R.id.action_all);


            action_delete.setVisible(true);
            action_all.setVisible(true);
            action_no.setVisible(false);
            action_search.setVisible(false);
            action_refresh.setVisible(false);
            action_mark.setVisible(false);
            checkk_val = "";
            chk_all = false;
            chk_val = true;
            long_val = false;
            checkBoxState = new boolean[notifications.size()];

            for (int i = 0; i < notifications.size(); i++) {
                checkBoxState[i] = false;
            }
            adapter.notifyDataSetChanged();
            return true;
        } else if (id == android.R.id.home) {
            MenuItem action_delete = _menu.findItem(R.id.action_delete);
            MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
            MenuItem action_search = _menu.findItem(R.id.action_search);
            MenuItem action_mark = _menu.findItem(R.id.action_mark);
            MenuItem action_all = _menu.findItem(R.id.action_all);
            MenuItem action_no = _menu.findItem(R.id.action_no);


            action_delete.setVisible(false);
            action_all.setVisible(false);
            action_no.setVisible(false);
            action_refresh.setVisible(true);
            action_search.setVisible(false);
            action_mark.setVisible(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            checkk_val = "";
            chk_val = false;
            long_val = false;
            chkd_val = 0;
            chk_all = false;
            checkBoxState = new boolean[notifications.size()];
            adapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if(chk_val){
               MenuItem action_delete = _menu.findItem(R.id.action_delete);
               MenuItem action_refresh = _menu.findItem(R.id.action_refresh);
               MenuItem action_search = _menu.findItem(R.id.action_search);
               MenuItem action_mark = _menu.findItem(R.id.action_mark);
               MenuItem action_all = _menu.findItem(R.id.action_all);
               MenuItem action_no = _menu.findItem(R.id.action_no);


               action_delete.setVisible(false);
               action_all.setVisible(false);
               action_no.setVisible(false);
               action_refresh.setVisible(true);
               action_search.setVisible(true);
               action_mark.setVisible(false);
               getSupportActionBar().setDisplayHomeAsUpEnabled(false);
               getSupportActionBar().setDisplayShowHomeEnabled(false);
               checkk_val = "";
               chk_val = false;
               long_val = false;
               chkd_val = 0;
               chk_all = false;
               checkBoxState = new boolean[notifications.size()];

               adapter.notifyDataSetChanged();
           }
           else {
               this.finish();
           }
           return true;
        }
        return super.onKeyDown(keyCode, keyevent);
    }

}
