/*
 * Turns parallel lists of topic ids, names and table names into card rows for a solved-problems
 * topic list. Each row shows the topic name and an asset icon. Tapping the card or its image label
 * saves the position and topic name to the empty-named private preferences and opens
 * TopicSolved_Problems_view. Both tap paths run inside try/catch, and the icon block catches any
 * exception, so a bad row logs or stays blank instead of throwing out of getView.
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

public class CustomSolved_Problem extends ArrayAdapter<String> {

    final Activity context;
    /**
     * Lists read by the same position; topics is the one passed to the superclass, so it sets the
     * row count.
     */
    final List<String> topics,topicsId,tableName;
    final SharedPreference sp = new SharedPreference();
    SharedPreferences mPreferences;
    View rowView;

    public CustomSolved_Problem(TopicSolved_Problems context, List<String> topicsId, List<String> topics,List<String> tableName) {
        super(context, R.layout.list_solved_problem, topics);
        this.context = context;
        this.topicsId=topicsId;
        this.topics=topics;
        this.tableName=tableName;

        // Logs each topic once, when the adapter is built.
        for (String obj : topics) {
            System.out.println("fsidfiskgksdfngdn-----"+obj);
        }
    }

    int lastPosition = -1;
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        // Inflated with a null parent and attachToRoot false on every call, so the convert view is
        // never reused.
        rowView=inflater.inflate(R.layout.list_solved_problem, null, false);
        LinearLayout ad_main_lay=rowView.findViewById(R.id.ad_main_lay);
        ad_main_lay.setVisibility(View.GONE);
        final TextView txttopic=rowView.findViewById(R.id.topictext);
        txttopic.setTypeface(Typeface.createFromAsset(context.getAssets(),"Amaranth-Regular.otf"));
        ImageView txtimage=rowView.findViewById(R.id.topicimage);
        CardView cardview=(CardView)rowView.findViewById(R.id.card_view_solved);
        // Re-read on every getView; every row's listeners read this one field when tapped.
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        cardview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // Reopens the preferences if the field is null at tap time, so the writes
                    // below are not skipped.
                    if (mPreferences == null) {
                        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
                    }
                    // savedPosition holds the position as text, e.g. 2 becomes "2", and itemvalue
                    // holds the topic name at that same index.
                    sharedPrefAdd("savedPosition", "" + position, mPreferences);
                    sharedPrefAdd("itemvalue", "" + topics.get(position), mPreferences);
                    Intent i = new Intent(context, TopicSolved_Problems_view.class);
                    context.startActivity(i);
                    context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }catch (Exception e){e.printStackTrace();}
            }
        });

        TextView txtimae_text=rowView.findViewById(R.id.topicimage1);
        txtimae_text.setTypeface(Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf"));
        txtimae_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    if (mPreferences == null) {
                        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
                    }
                    sharedPrefAdd("savedPosition", "" + position, mPreferences);
                    sharedPrefAdd("itemvalue", "" + topics.get(position), mPreferences);
                    Intent i = new Intent(context, TopicSolved_Problems_view.class);
                    context.startActivity(i);
                    context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }catch (Exception e){e.printStackTrace();}
            }
        });
        txttopic.setText(topics.get(position));
        try
        {
            AssetManager assetManager = getContext().getAssets();
            // Icon path is topicicons/a plus id, underscore, table name and .png, e.g. id 5 and
            // table Trains give topicicons/a5_Trains.png.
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
        // Only written and printed; nothing else here reads it.
        lastPosition = position;
        System.out.println(""+lastPosition+"--"+position);
        return rowView;
    }
    /**
     * Skips the write when preferences are null and logs any failure, so a tap never throws from
     * here; commit saves synchronously.
     */
    public static void sharedPrefAdd(String real_key, String value, SharedPreferences mPreferences) {
        if (mPreferences != null) {
            try {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString(real_key, value);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
