/*
 * Fills a list with topic names that open the online quiz screen for the tapped topic when a
 * network is available. getView inflates a new row on each call and shows the topic text. It wires
 * both the text view and the icon view to the same path: store the quiz link, then start the
 * activity. With no network, each tap only shows a short toast.
 */
package brinoria.math.aptitude;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The list is held by reference, so the row count follows any later changes made to listvalues1.
 */
public class Onlinetest extends BaseAdapter {
    final Context context;
    ArrayList<String> listvalues1;


    public Onlinetest(Context context, ArrayList<String> listvalues1) {
        this.listvalues1 = listvalues1;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listvalues1.size();
    }


    /**
     * Returns the boxed position, not the topic string, so callers must index listvalues1
     * themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreference mSharedPref = new SharedPreference();
        // Inflating with a null parent means the row root's layout_ attributes are not applied
        // against the list's parent.
        View rowView = inflater.inflate(R.layout.list_view_items, null, true);


        TextView itemname = (TextView) rowView.findViewById(R.id.textView);


        TextView imageicon = (TextView) rowView.findViewById(R.id.topicimage1);

        itemname.setText(listvalues1.get(position));

        // Both tap targets store the quiz link for the tapped topic in a preference and start the
        // quiz screen with no extras, so the link reaches it only through that preference. The
        // topic is URL-encoded before it is appended to the link.
        itemname.setOnClickListener(view -> {
            if (Utils.isNetworkAvailable(context)) {
                TextView tv = (TextView) view;
                String tag = tv.getText().toString();
                mSharedPref.putString(context, "ot_msggg","https://www.aptitude-quiz.example/quizapt/showquiz.php?tname="+Uri.encode(tag));
                Intent in = new Intent(context,online_test_Activity.class);
                context.startActivity(in);

            } else {

                Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
            }

        });

        imageicon.setOnClickListener(view -> {
            if (Utils.isNetworkAvailable(context)) {
                // Uses the position captured when this row was built rather than the view's text.
                String tv = listvalues1.get(position);
                mSharedPref.putString(context, "ot_msggg","https://www.aptitude-quiz.example/quizapt/showquiz.php?tname="+Uri.encode(tv));
                Intent in = new Intent(context,online_test_Activity.class);
                context.startActivity(in);

            } else {

                Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });

        return rowView;


    }

}
