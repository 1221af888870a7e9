/*
 * Turns parallel lists of topic ids, headings, table names and formula strings into card rows for
 * a formula topic list. Each row shows the heading at its position and loads an icon from assets
 * named by that row's id and table name. Tapping the card or its image label opens formula1,
 * passing that row's formula and heading as extras. All four lists are read by the same index, so
 * each must hold at least as many entries as the headings list.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Intent;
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

public class CustomListFormula extends ArrayAdapter<String> {

    final Activity context;
    /**
     * Parallel lists indexed by row position; the headings list is the one handed to the
     * superclass, so its size sets the row count.
     */
    final List<String> mtopicsId1,mtopicsHeading1,mtableName1,mformula1;
    final SharedPreference sp = new SharedPreference();
    View rowView;
    public CustomListFormula(TopicListFormula context, List<String> topicsId, List<String> topics,List<String> tableName, List<String> formula) {
        super(context, R.layout.list_formula, topics);
        this.context = context;
        mtopicsId1 = topicsId;
        mtopicsHeading1 = topics;
        mtableName1 = tableName;
        mformula1=formula;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and the recycled view argument is ignored, so
        // nothing from an earlier row carries over.
        rowView = inflater.inflate(R.layout.list_formula, null, true);
        LinearLayout ad_main_lay = rowView.findViewById(R.id.ad_main_lay);
        // The ad area of the shared row layout is hidden for every row.
        ad_main_lay.setVisibility(View.GONE);
        final TextView txttopic = rowView.findViewById(R.id.txttopicFormula);
        txttopic.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Regular.otf"));
        ImageView txtimage = rowView.findViewById(R.id.imgFormul);
        CardView cardview=(CardView)rowView.findViewById(R.id.card_view_formula);
        TextView txtimae_text = rowView.findViewById(R.id.topicimage1);
        txtimae_text.setTypeface(Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf"));
        cardview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener captures the final position, so each tap opens the formula of the
                // row it was built for.
                Intent i=new Intent(context,formula1.class);
                i.putExtra("strFormula",mformula1.get(position));
                i.putExtra("heading",mtopicsHeading1.get(position));
                context.startActivity(i);
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        txtimae_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i=new Intent(context,formula1.class);
                i.putExtra("strFormula",mformula1.get(position));
                i.putExtra("heading",mtopicsHeading1.get(position));
                context.startActivity(i);
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        txttopic.setText(mtopicsHeading1.get(position));
        AssetManager assetManager = getContext().getAssets();
        // The icon path joins id and table name, e.g. id 3 and table Ages give
        // topicicons/a3_Ages.png.
        try {  String s="topicicons/a"+mtopicsId1.get(position)+"_"+mtableName1.get(position)+".png";
            System.out.println(""+s);

            InputStream is = assetManager.open("topicicons/a"+mtopicsId1.get(position)+"_"+mtableName1.get(position)+".png");
            try { Bitmap bitmap = BitmapFactory.decodeStream(is); txtimage.setImageBitmap(bitmap); } finally { is.close(); }
        } catch (IOException e) {
            e.printStackTrace(); }
        return rowView; } }
