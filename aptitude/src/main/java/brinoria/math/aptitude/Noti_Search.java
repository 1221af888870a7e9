/*
 * Lets the user search the noti_cal table of the private "myDB" database by typing, and lists the
 * rows whose bm column contains the typed text. Each text change calls set_ada, which refills the
 * static foundItems list and tells the adapter to redraw. Tapping a row sets isclose to 1 for that
 * row in noti_cal and passes its fields to gcmfun, which either starts ST_Activity or shows a
 * dialog. The link dialog can in turn open otfun's WebView. Back presses go through search_back,
 * which finishes the activity unless imm holds a keyboard manager.
 */
package brinoria.math.aptitude;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class Noti_Search extends AppCompatActivity {

    /**
     * Static, so the results outlive this activity instance and are shared by every instance. The
     * adapter holds this same list object, and set_ada clears and refills it in place, so
     * notifyDataSetChanged is enough to refresh the screen.
     */
    public static final List<Item_noti> foundItems = new ArrayList<Item_noti>();
    /**
     * Holds the row number (position + 1) last written by getView, which is shown in that row's
     * badge.
     */
    int acount;
    private CustomListAdapter adapter;
    LinearLayout ads_lay;
    ImageView back_but;
    AppCompatEditText clearable_edit;
    ImageView clr_but;
    InputMethodManager imm;
    ListView list;
    SQLiteDatabase myDB;
    TextView search_tet;
    SharedPreference sharedPreference;
    final String tablenew = "noti_cal";
    /**
     * Holds the last text seen by the watcher. onResume writes it back into the field, which fires
     * the watcher again and reruns the search.
     */
    String search_str = "";

    /**
     * Registered in onCreate so the system back gesture follows the same path as the on-screen
     * back button.
     */
    OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
        @Override
        public void handleOnBackPressed() {
            search_back();
        }
    };

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_noti_search);
        getOnBackPressedDispatcher().addCallback(this, callback);
        sharedPreference = new SharedPreference();
        myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // notify_saved is created here if it is missing because set_ada queries it for every
        // result. noti_cal is not created here and must already exist with every column that
        // set_ada reads.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_saved(uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        search_tet = findViewById(R.id.search_tet);
        search_tet.setTypeface(Typeface.createFromAsset(getAssets(), "Amaranth-Regular.otf"));
        clearable_edit = findViewById(R.id.clearable_edit);
        clearable_edit.setTypeface(Typeface.createFromAsset(getAssets(), "Amaranth-Regular.otf"));
        clearable_edit.requestFocus();
        back_but = findViewById(R.id.back_but);
        clr_but = findViewById(R.id.clr_but);
        ads_lay = findViewById(R.id.ads_lay);
        list = findViewById(R.id.list);
        CustomListAdapter customListAdapter1 = new CustomListAdapter(this, foundItems);
        adapter = customListAdapter1;
        list.setAdapter(customListAdapter1);
        // The clear button stays hidden until the field has at least one character.
        clr_but.setVisibility(View.GONE);
        clearable_edit.setFocusable(true);
        clearable_edit.setEnabled(true);

        clearable_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // requireNonNull throws NullPointerException if the field returns null text,
                // instead of failing later on toString.
                search_str = Objects.requireNonNull(clearable_edit.getText()).toString();
                // Any non-empty text runs a query; clearing the field hides the list, the clear
                // button and the ad area but leaves foundItems as it was.
                if (clearable_edit.getText().toString().length() >= 1) {
                    clr_but.setVisibility(View.VISIBLE);
                    set_ada(clearable_edit.getText().toString());
                } else {
                    list.setVisibility(View.GONE);
                    clr_but.setVisibility(View.GONE);
                    ads_lay.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        back_but.setOnClickListener(view -> search_back());
        // Setting empty text fires onTextChanged, and its else-branch then hides the list, this
        // button and the ad area.
        clr_but.setOnClickListener(v -> clearable_edit.setText(""));
    }

    /**
     * With a non-null imm, the first call only hides the soft keyboard and clears imm, so a second
     * call is needed to finish. With imm null, the call finishes at once.
     */
    public void search_back() {
        if (imm == null) {
            finish();
        } else {
            imm.hideSoftInputFromWindow(clearable_edit.getWindowToken(), 0);
            imm = null;
        }
    }

    public void onResume() {
        super.onResume();
        // Setting the text fires the watcher, so coming back to this screen with a saved query
        // reruns set_ada. The cursor is then placed after the last character.
        clearable_edit.setText(search_str);
        clearable_edit.setSelection(Objects.requireNonNull(clearable_edit.getText()).length());
    }

    @Override
    protected void onDestroy() {
        if (myDB != null) {
            myDB.close();
        }
        super.onDestroy();
    }

    public void set_ada(String editable) {
        // Matches rows whose bm contains the text anywhere. Single quotes are doubled so the text
        // stays inside the SQL literal: typing it's gives like '%it''s%'. A % or _ typed by the
        // user still acts as a LIKE wildcard.
        Cursor c = myDB.rawQuery("select * from " + tablenew + " where bm like '%" + editable.replace("'", "''") + "%' ", null);
        // With no match the old foundItems list is kept but hidden, and search_tet is shown in its
        // place.
        if (c.getCount() != 0) {
            list.setVisibility(View.VISIBLE);
            search_tet.setVisibility(View.INVISIBLE);
            foundItems.clear();
            // getColumnIndexOrThrow throws IllegalArgumentException if noti_cal lacks any of these
            // column names, which aborts the whole search.
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                Item_noti item_noti = new Item_noti();
                item_noti.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                item_noti.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                item_noti.setmessage(c.getString(c.getColumnIndexOrThrow("message")));
                item_noti.setmsgType(c.getString(c.getColumnIndexOrThrow("type")));
                item_noti.setisclose(c.getInt(c.getColumnIndexOrThrow("isclose")));
                item_noti.setbm(c.getString(c.getColumnIndexOrThrow("bm")));
                item_noti.seturll(c.getString(c.getColumnIndexOrThrow("url")));
                item_noti.setntype(c.getString(c.getColumnIndexOrThrow("ntype")));
                // Runs one extra query per result. ismark becomes 1 when notify_saved has at least
                // one row with the same id, and 0 otherwise.
                Cursor cs = myDB.rawQuery("select * from notify_saved where id =" + c.getInt(c.getColumnIndexOrThrow("id")) + " ", null);
                if (cs.getCount() == 0) {
                    item_noti.setismark(0);
                } else {
                    item_noti.setismark(1);
                }
                cs.close();
                foundItems.add(item_noti);
            }
            adapter.notifyDataSetChanged();
        } else {
            list.setVisibility(View.GONE);
            search_tet.setVisibility(View.VISIBLE);
            ads_lay.setVisibility(View.GONE);
        }
        c.close();
    }

    /**
     * Routes a tapped item by amag. "st" always starts ST_Activity. "s" and "w" also start it when
     * ntype is "bt" or "bi"; otherwise "s" shows the full-screen text dialog and "w" shows the
     * link dialog. Any other amag does nothing, and a null amag or ntype throws
     * NullPointerException. Both dialogs are built on every call, even when neither is shown.
     * Before each start, Noti_add 0 and Noti_id are written to shared preferences and the same
     * values are passed as extras.
     */
    public void gcmfun(final String msg, final String title, final String amag, int idd, String ntype) {
        final Dialog alert = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        alert.setContentView(R.layout.cross_app);
        Button update = alert.findViewById(R.id.button1);
        update.setText("Ok");
        TextView tit = alert.findViewById(R.id.version2);
        TextView ms = alert.findViewById(R.id.textView2);
        tit.setText("" + title);
        ms.setText("" + msg);
        update.setOnClickListener(v -> alert.dismiss());

        Dialog imgdialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        imgdialog.setContentView(R.layout.notification_url);
        TextView noti_head = imgdialog.findViewById(R.id.txtHeading);
        final Button noti_long_text = imgdialog.findViewById(R.id.btnClkHere);
        noti_head.setText(title);
        // msg is handed to otfun as the URL to load, and only when a network is available;
        // otherwise a toast is shown. The dialog closes in both cases.
        noti_long_text.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(Noti_Search.this)) {
                otfun(title, msg);
            } else {
                Utils.toast_normal(Noti_Search.this, "Check your internet connection");

            }
            imgdialog.dismiss();
        });

        switch (amag) {
            case "s":
                if (ntype.equals("bt") || ntype.equals("bi")) {

                    sharedPreference.putInt(Noti_Search.this, "Noti_add", 0);
                    Intent intent = new Intent(this, ST_Activity.class);
                    sharedPreference.putInt(Noti_Search.this, "Noti_id", idd);
                    intent.putExtra("idd", idd);
                    intent.putExtra("message", msg);
                    intent.putExtra("title", title);
                    intent.putExtra("Noti_add", 0);
                    startActivity(intent);
                } else {
                    alert.show();
                }
                break;
            case "w":
                if (ntype.equals("bt") || ntype.equals("bi")) {

                    sharedPreference.putInt(Noti_Search.this, "Noti_add", 0);
                    Intent intent1 = new Intent(this, ST_Activity.class);
                    sharedPreference.putInt(Noti_Search.this, "Noti_id", idd);
                    intent1.putExtra("idd", idd);
                    intent1.putExtra("message", msg);
                    intent1.putExtra("title", title);
                    intent1.putExtra("Noti_add", 0);
                    startActivity(intent1);
                } else {
                    imgdialog.show();
                }
                break;
            case "st":
                sharedPreference.putInt(Noti_Search.this, "Noti_add", 0);
                Intent intent2 = new Intent(this, ST_Activity.class);
                sharedPreference.putInt(Noti_Search.this, "Noti_id", idd);
                intent2.putExtra("idd", idd);
                intent2.putExtra("message", msg);
                intent2.putExtra("title", title);
                intent2.putExtra("Noti_add", 0);
                startActivity(intent2);
                break;
        }

    }

    /**
     * Draws foundItems by reading the shared list directly, so it never holds a copy of its own.
     */
    public class CustomListAdapter extends BaseAdapter {
        private final Activity activity;
        private LayoutInflater inflater;
        private final List<Item_noti> items;

        public CustomListAdapter(Activity activity, List<Item_noti> list) {
            this.activity = activity;
            items = list;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        public View getView(final int position, View convertView, ViewGroup parent) {
            // acount is a field of the outer activity and is overwritten on every bind: binding
            // position 4 writes 5.
            acount = position + 1;
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.notify_item1, null);
            }
            final TextView ued = convertView.findViewById(R.id.textView1);
            TextView cunt = convertView.findViewById(R.id.cunt);
            cunt.setText("" + acount);
            System.out.println("acount==" + acount);
            // A new random opaque colour is picked on every bind, so a badge changes colour each
            // time its row is redrawn. mutate() keeps the colour change from reaching other views
            // that share the drawable's state.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            GradientDrawable cooper = (GradientDrawable) cunt.getBackground().mutate().getCurrent();
            cooper.setColor(color);
            Item_noti d = items.get(position);
            ued.setText("" + d.getbm());
            // On tap, the handler hides the keyboard, writes isclose 1 for this id, then calls
            // gcmfun. The in-memory item keeps its old isclose, so the row colour only changes
            // after set_ada reloads the list.
            convertView.setOnClickListener(v -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ued.getWindowToken(), 0);
                Item_noti data = items.get(position);
                myDB.execSQL("update " + tablenew + " set isclose='1' where id='" + data.getId() + "'");
                gcmfun(data.getmessage(), data.getTitle(), data.getmsgType(), data.getId(), data.getntype());
            });
            convertView.setOnLongClickListener(v -> false);
            // isclose 1 gives a white background and any other value the tinted one. Both cases
            // are set explicitly because convertView may be a recycled row that still carries the
            // other colour.
            if (d.getisclose() == 1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#B2DFDB"));
            }
            return convertView;
        }
    }

    /**
     * Loads result as a URL in a JavaScript-enabled WebView inside a dialog titled news. Any
     * navigation the page starts is sent to an external ACTION_VIEW activity and is not loaded in
     * place. Each page start shows Utils.mProgress and each page finish dismisses it, ignoring any
     * exception from dismiss. onReceivedError does nothing.
     */
    public void otfun(String news, String result) {
        Dialog import_itm_dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        import_itm_dia.setContentView(R.layout.otdia);
        TextView titl = import_itm_dia.findViewById(R.id.title);
        titl.setText(news);

        WebView wb;
        wb = import_itm_dia.findViewById(R.id.webView2);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.loadUrl(result);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        wb.setOnLongClickListener(v -> true);
        wb.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Utils.mProgress(Noti_Search.this,
                        "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ",
                        true).show();
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.mProgress.dismiss();
                } catch (Exception ignored) {
                }
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        import_itm_dia.show();

    }
}
