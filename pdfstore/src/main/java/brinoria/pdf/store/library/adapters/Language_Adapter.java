/*
 * Shows a list of languages as radio buttons, one row per map, and keeps only one row checked at a
 * time. Each row reads its label from the map's "language" key and its id from "id". Checking a
 * row records its id in selected_id and, for ids "1" to "5", writes the language name and id to
 * SharedPref. When a row is bound, it starts checked if its id matches selected_id, or the stored
 * "Language_id" string before any choice is made.
 */
package brinoria.pdf.store.library.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import brinoria.pdf.store.library.R;
import brinoria.pdf.store.library.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;

public class Language_Adapter extends BaseAdapter {
    Context mcontext;
    ArrayList<HashMap<String, Object>> Language_arraylist = new ArrayList<>();
    SharedPref pref;
    RadioButton txt_lan;
    /**
     * The button last checked. It is unchecked when another row is checked, so the rows behave as
     * one radio group without a RadioGroup.
     */
    CompoundButton previous_view;
    /** Id of the row chosen in this list, or null before any row has been checked. */
    Object selected_id;

    public Language_Adapter(Context mcontext, ArrayList<HashMap<String, Object>> Language_arraylist) {
        this.mcontext = mcontext;
        this.Language_arraylist = Language_arraylist;
        pref = new SharedPref();
    }

    @Override
    public int getCount() {
        return Language_arraylist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final int aa = i;
        // A new row is inflated on each call and the passed view is not reused, so every bound row
        // gets its own listener.
        view = LayoutInflater.from(mcontext).inflate(R.layout.language_layout_pdf, viewGroup, false);
        txt_lan = (RadioButton) view.findViewById(R.id.txt_language);
        // Concatenating with "" turns a missing label into the text "null" instead of failing.
        txt_lan.setText(Language_arraylist.get(i).get("language") + "");

        txt_lan.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    if (previous_view!=null){
                        previous_view.setChecked(false);
                    }
                    previous_view = compoundButton;
                    selected_id = Language_arraylist.get(aa).get("id");
                    // Only a String id equal to one of "1" to "5" writes prefs, and any other id
                    // only sets selected_id. For example, id "3" stores "telugu" and "3".
                    if (Language_arraylist.get(aa).get("id").equals("1")) {
                        pref.putString(mcontext, "Language1", "english");
                        pref.putString(mcontext, "Language_id1", "1");
                    }
                    if (Language_arraylist.get(aa).get("id").equals("2")) {
                        pref.putString(mcontext, "Language1", "tamil");
                        pref.putString(mcontext, "Language_id1", "2");
                    }
                    if (Language_arraylist.get(aa).get("id").equals("3")) {
                        pref.putString(mcontext, "Language1", "telugu");
                        pref.putString(mcontext, "Language_id1", "3");
                    }
                    if (Language_arraylist.get(aa).get("id").equals("4")) {
                        pref.putString(mcontext, "Language1", "hindi");
                        pref.putString(mcontext, "Language_id1", "4");
                    }
                    if (Language_arraylist.get(aa).get("id").equals("5")) {
                        pref.putString(mcontext, "Language1", "kannada");
                        pref.putString(mcontext, "Language_id1", "5");
                    }
                }
        });

        // Once any row has been checked, selected_id takes precedence, so rebinding rows while
        // scrolling keeps the choice made in this list.
        Object checked_id = selected_id != null ? selected_id : pref.getString(mcontext, "Language_id");
        if (checked_id.equals(Language_arraylist.get(i).get("id"))) {
            // The listener is attached above, before this call, so setChecked(true) also runs it.
            // It unchecks the earlier row and rewrites the prefs for this row's id.
            txt_lan.setChecked(true);
            previous_view = txt_lan;
        }
        return view;
    }
}
