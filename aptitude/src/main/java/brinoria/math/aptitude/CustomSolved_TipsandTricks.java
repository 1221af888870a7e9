/*
 * Turns parallel lists of topic ids, names and table names into rows for a tips-and-tricks topic
 * list, reusing the solved-problem row layout. Each row shows the topic name and an asset icon.
 * Tapping the card or its image label stores the position under savedPosition and the topic name
 * under itemvalue1 in the empty-named private preferences. It then opens Tips_and_Tricks_view.
 * savedPosition is the same key the solved-problems list writes in the same file, so the last list
 * tapped decides its value.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CustomSolved_TipsandTricks extends ArrayAdapter<String> {

    final Activity context;
    final List<String> topics,topicsId,tableName;
    final SharedPreference sp = new SharedPreference();
    SharedPreferences mPreferences;
    View rowView;

    public CustomSolved_TipsandTricks(Tips_and_Tricks context, List<String> topicsId, List<String> topics, List<String> tableName) {
        // getView inflates list_solved_problem itself and never calls the superclass, so this
        // resource id does not shape the rows.
        super(context, R.layout.list_formula, topics);
        this.context = context;
        this.topicsId=topicsId;
        this.topics=topics;
        this.tableName=tableName;
    }

    int lastPosition = -1;
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        rowView=inflater.inflate(R.layout.list_solved_problem, null, true);
        LinearLayout ad_main_lay=rowView.findViewById(R.id.ad_main_lay);
        ad_main_lay.setVisibility(View.GONE);

        // Opened again on each getView before the listeners are attached, so the field is already
        // set whenever a tap reads it.
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        final TextView txttopic=rowView.findViewById(R.id.topictext);
        txttopic.setTypeface(Typeface.createFromAsset(context.getAssets(),"Amaranth-Regular.otf"));
        ImageView txtimage=rowView.findViewById(R.id.topicimage);
        CardView cardview=(CardView)rowView.findViewById(R.id.card_view_solved);

        TextView imagetext=rowView.findViewById(R.id.topicimage1);
        imagetext.setTypeface(Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf"));
        imagetext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sharedPrefAdd("savedPosition", "" + position, mPreferences);
                // itemvalue1 is this list's own key, separate from the itemvalue key the
                // solved-problems list writes.
                sharedPrefAdd("itemvalue1", "" + topics.get(position), mPreferences);
                Intent i = new Intent(context, Tips_and_Tricks_view.class);
                context.startActivity(i);
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        cardview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sharedPrefAdd("savedPosition", "" + position, mPreferences);
                sharedPrefAdd("itemvalue1", "" + topics.get(position), mPreferences);
                Intent i = new Intent(context, Tips_and_Tricks_view.class);
                context.startActivity(i);
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        txttopic.setText(topics.get(position));
        try
        {
            AssetManager assetManager = getContext().getAssets();
            try {  String s="topicicons/a"+topicsId.get(position)+"_"+tableName.get(position)+".png";
                System.out.println(""+s);

                InputStream in = assetManager.open("topicicons/a"+topicsId.get(position)+"_"+tableName.get(position)+".png");
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in); txtimage.setImageBitmap(bitmap);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace(); }
        }catch (Exception e){}
        lastPosition = position;
        System.out.println(""+lastPosition+"--"+position);
        return rowView;
    }
    /**
     * Unlike the solved-problems version there is no null check, so callers must pass opened
     * preferences; commit writes synchronously.
     */
    public static void sharedPrefAdd(String real_key, String value, SharedPreferences mPreferences) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(real_key, value);
        editor.commit();
    }

}
