/*
 * Shows a fixed catalogue of other apps as a vertical RecyclerView and lets the user install, open
 * or share each one. Seven parallel string lists, filled in onCreate, hold one entry per app at
 * the same index; the inner adapter reads them by row position. Each bind asks the PackageManager
 * whether that package is installed and shows either the install link or the open and share links.
 * Tapping install sets eee, so that onResume rebinds every row and the links match the install
 * state after returning from the store. getAppVersionInfo and GetVersionCode2 fetch a store page
 * in the background, parse it, and print what they find.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class More_apps extends Activity {
    ImageView back;
    SharedPreference sp = new SharedPreference();
    recylerview_adapter recylerviewAdapter;
    RecyclerView recylerview_list;
    /**
     * Holds "go" once any install link has been tapped; onResume tests it to decide whether to
     * rebind all rows. It is never reset, so every later resume rebinds as well.
     */
    String eee = "";

    /**
     * Parallel lists: index i in each list describes the same app, so all seven must keep the same
     * length and order. getItemCount uses the size of app_logo, and any shorter list would throw
     * when its row is bound.
     */
    ArrayList<String> app_name, app_feature_grap, app_logo, app_descrip, app_rating, app_package,app_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is first measured without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_apps);

        app_name = new ArrayList<>(Arrays.asList("LOGICAL REASONING", "GK QUIZ", "MY RESUME", "COUNTRY QUIZ", "LEARN WORDS",
                "1 PIC 1 WORD", "LOGO QUIZ", "WORD HUNT", "ZIP MAKER", "AGE CALCULAT0R","7 MINUTES","SPEED MATHS",
                "REMINDER","CARD MAKER","UNIT CONVERTER"));
        // These are drawable resource names, not ids; onBindViewHolder turns them into ids with
        // getIdentifier at bind time. A name with no matching drawable yields id 0, and
        // getDrawable then throws.
        app_feature_grap = new ArrayList<>(Arrays.asList("ad_logicalreasoning", "ad_gkquiz", "ad_myresume", "ad_countryquiz",
                "ad_learnwords", "ad_onepiconeword", "ad_logoquiz", "ad_wordhunt", "ad_zipmaker", "ad_agecalculator",
                "ad_sevenminutes","ad_speedmaths","ad_reminder","ad_cardmaker","ad_unitconverter"));
        app_logo = new ArrayList<>(Arrays.asList("app_logicalreasoning", "app_gkquiz", "app_myresume", "app_countryquiz",
                "app_learnwords", "app_onepiconeword", "app_logo_quiz", "app_wordhunt", "app_zipmaker",
                "app_agecalculator","app_sevenminutes","app_speedmaths","app_reminder","app_cardmaker",
                "app_unitconverter"));
        // Each package name has three uses: the install check, the launch intent for the open
        // link, and the id parameter of the store URL for the install link.
        app_package = new ArrayList<>(Arrays.asList("brinoria.math.logicalreasoning", "brinoria.quiz", "com.brinoria.resume",
                "brinoria.country.info.world.quiz", "com.brinoria.learnwords", "com.brinoria.onepiconeword", "brinoria.logoquiz",
                "brinoria.game.letter.word.search.make", "brinoria.file.zip.unzip.tool", "brinoria.agecalculator",
                "brinoria.seven.minutes.workout.exercise.health.fit","brinoria.SpeedMaths","brinoria.reminder.tasks.alarm",
                "brinoria.business.card.invitation.wedding.cardmaker","brinoria.unitconverter"));

        // Ratings are display text only and are never parsed, so "4.30 *" is shown exactly as
        // written.
        app_rating = new ArrayList<>(Arrays.asList("4.5 *", "4.5 *", "4.4 *", "4.6 *", "4.2 *", "4.3 *", "4.5 *", "4.5 *",
                "4.30 *", "4.4 *", "4.8 *", "4.4 *", "4.3 *", "4.3 *", "4.3 *"));
        app_descrip = new ArrayList<>(Arrays.asList("Best Logical Reasoning App for the aspirants of competitive Exams like Bank Exam",
                "Best GK Quiz app which contains more than 3000 questions in 34 topics",
                "Free Resume Maker App - Create Resumes in 10 different templates at free of cost",
                "Country Quiz free app that covers wide range of information about 193 countries.",
                "Learn Words makes you to learn English words easily with six different Methods",
                "1 Pic 1 Word is a game of words for all age groups to learn & improve vocabulary",
                "Logo Quiz- The best logo puzzles app & game of guessing the brands by its logos.",
                "Play and have fun with our Word Hunt Game. Learn as many words as possible.",
                "Single place to Zip & Unzip and Extracting Files for Free",
                "Age Calculator along with Anniversary, Flames Calculator and Crazy Calculator.",
                "7 Minutes Workout app is the easiest and smartest way to stay healthy and fit.",
                "Speed Maths App for Kids and Adults \u2013 Easy to Learn & Practice Maths",
                "Never Forget! Reminds you Everything! Improves Productivity! Makes Life Easier!",
                "Free Card Maker for Business! Wedding! Parties! Events! With lot of Backgrounds",
                "Unit Converter App using in Offline Mode with more User Friendly, Well Designed"));
        // The share texts use "\n" for line breaks; the share click handler turns these into <br>
        // before passing the text through Html.fromHtml.
        app_share = new ArrayList<>(Arrays.asList("Sharpen your IQ and improve your Logical Reasoning skills with the Logical Reasoning for Jobs and Exams andriod app .\n\n Click the link to download :" + "\n\n http://play.google.com/store/apps/details?id=brinoria.math.logicalreasoning" + "&referrer=utm_source%3DCPLRshareButton",
                "Sharpen your IQ and improve your skills with the GK Quiz andriod app" + "\n\n Click the link to download :" + "\n\n http://play.google.com/store/apps/details?id=brinoria.quiz" + "&referrer=utm_source%3DCPQUIZshareButton",
                "I highly recommend to download My Resume Builder app to create wonderful resumes with 10 different templates at free of Cost.\n\n Click the link to download :\n\n  https://goo.gl/1H58J8",
                "To know the interesting informations about more countries.\n\n Click the link to download :\n\n https://goo.gl/tME1Wo",
                "We show you the simplest ways to have fun as well as to brighten your knowledge by thorough learn Word Hunt. Think differently\n\n Click the link to download :\n\n  https://goo.gl/JJAl7Z",
                "Are you looking for an interesting , funny and intellectual entertainer? Try this Brinoria 1 pic 1 word.\n\n Click the link to download :\n\n https://play.google.com/store/apps/details?id=com.brinoria.onepiconeword",
                "Play with our logo quiz, designed with simple and easy use of playing.\n\n Click the link to download :\n\n https://play.google.com/store/apps/details?id=brinoria.logoquiz&referrer=utm_source%3DAPP_SHARE",
                "We show you the simplest ways to have fun as well as to brighten your knowledge through Learn English Game. Think differently & click here to learn new words with this word game ...\n\n Click the link to download :\n\n https://goo.gl/dLrB5h",
                "Easy to Zip and Upzip for all type of files in efficient way.\n\n Click the link to download :\n\n https://goo.gl/wd5ab9",
                "Install this free Age calculator app which includes Love calculator,Anniversary calculator,Age Difference findings between people,Flames Calculator and an amazing crazy calculator.\n\n Click the link to download :\n\n https://goo.gl/B2BZOl",
                "To keep your mind and body out of stress, take daily workouts through 7 Minutes Workout app. \n\n Click the link to download :\n\n https://goo.gl/Tkhoo4",
                "Simple and very interesting SpeedMaths game for kids and brain tuning.\n\n Click the link to download :\n\n https://goo.gl/IKiLp7",
                "Download the Reminder app that reminds you everything .\n\n Click the link to download :\n\n https://goo.gl/8a06Mg",
                "To make your  Invitation cards look stylish, visiting cards smarter, try out this Brinoria Card Maker.\n\n Click the link to download :\n\n https://play.google.com/store/apps/details?id=brinoria.business.card.invitation.wedding.cardmaker",
                "Want to calculate on different unit value convertion with multiple unit options.\n\n Click on the below link to download this free offline Unit Converter App:\n\n https://play.google.com/store/apps/details?id=brinoria.unitconverter"));

        recylerviewAdapter = new recylerview_adapter();
        recylerview_list = (RecyclerView) findViewById(R.id.recylerview_list);

        back = (ImageView) findViewById(R.id.back);

        // The list scrolls vertically in normal order, with the first entry of the lists at the
        // top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recylerview_list.setLayoutManager(mLayoutManager);
        recylerview_list.setAdapter(recylerviewAdapter);

        LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
        // The background colour is read from the "color" preference that HomeScreen keeps.
        // HomeScreen.mPreferences must already be set up and must hold a string that
        // Color.parseColor accepts, such as "#RRGGBB". With the empty default, parseColor throws.
        ll1.setBackgroundColor(Color.parseColor("" + HomeScreen.mPreferences.getString("color", "")));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen and then starts HomeScreen, instead of only popping back to
                // an earlier instance.
                Intent i = new Intent(More_apps.this, HomeScreen.class);
                finish();
                startActivity(i);
            }
        });
    }

    /**
     * Reports whether a package is installed. getPackageInfo throws NameNotFoundException when it
     * is not, and that exception is the only path to false. GET_ACTIVITIES only widens the
     * returned info, which is thrown away here.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Runs getAppVersionInfo off the main thread, because that method does blocking network I/O.
     * The two strings it returns are joined as "version,scoreText" for delivery to onPostExecute,
     * which splits them apart again and prints them.
     */
    private class GetVersionCode2 extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays null when getAppVersionInfo returns null after an I/O or XPath error;
            // onPostExecute then does nothing.
            String newVersion = null;
            String[] versionInfo = getAppVersionInfo("https://play.google.com/store/apps/details?id=brinoria.math.aptitude");
            if (versionInfo != null) {
                newVersion = versionInfo[0] + "," + versionInfo[1];
            }
            System.out.println("chcekkk 1: " + newVersion);
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersions) {
            super.onPostExecute(onlineVersions);
            if (onlineVersions != null) {
                try {
                    if (!onlineVersions.isEmpty()) {
                        // Splits on the comma added in doInBackground. A comma inside the version
                        // text would move the parts out of line, and only the first two parts are
                        // read.
                        String parts[] = onlineVersions.split("\\,");
                        String onlineVersion = parts[0];
                        String changess = parts[1];
                        System.out.println("asdafasdfadfasfas----" + onlineVersion);
                        System.out.println("asdafasdfadfasfas----1" + changess);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads the given store page, cleans the HTML into a TagNode tree, and pulls text out with
     * two XPath queries. It returns {version, scoreText}, or null if the download or an XPath
     * evaluation fails. The call blocks on the network, so it must run off the main thread;
     * Android throws NetworkOnMainThreadException otherwise.
     */
    public static String[] getAppVersionInfo(String playUrl) {
        String[] info = null;

        HtmlCleaner cleaner = new HtmlCleaner();

        // change default settings
        CleanerProperties props = cleaner.getProperties();
        // These settings make the cleaner tolerant of markup inside attribute values and of
        // multi-word attributes, decode Unicode character references, and drop HTML comments from
        // the tree.
        props.setAllowHtmlInsideAttributes(true);
        props.setAllowMultiWordAttributes(true);
        props.setRecognizeUnicodeChars(true);
        props.setOmitComments(true);

        try {
            URL url = new URL(playUrl);
            URLConnection conn = url.openConnection();
            TagNode node;
            // try-with-resources closes the reader once the whole page has been parsed, before the
            // tree is queried.
            try (InputStreamReader reader = new InputStreamReader(conn.getInputStream())) {
                node = cleaner.clean(reader);
            }
            // This matches only elements whose class attribute equals "score" exactly. An element
            // whose class is "score big" is not matched.
            Object new_nodes[] = node.evaluateXPath("//*[@class='score']");// Google Play Store Score Tag
            Object version_nodes[] = node.evaluateXPath("//*[@itemprop='softwareVersion']");// Google  Play Store Version Tag

            String version = "";
            String whatsNew = "";

            // Each matching node adds its first child's trimmed text followed by a newline. For
            // example, nodes holding " 4.5 " and "4.5" give "4.5\n4.5\n". A matching node with no
            // children makes get(0) throw.
            for (Object new_node : new_nodes) {
                TagNode info_node = (TagNode) new_node;
                whatsNew = whatsNew + ((BaseToken) info_node.getAllChildren().get(0)).toString().trim() + "\n";
            }
            // Only the first softwareVersion node is read. When there is none, version stays "",
            // and the method still returns a two-element array.
            if (version_nodes.length > 0) {
                TagNode ver = (TagNode) version_nodes[0];
                version = ((BaseToken) ver.getAllChildren().get(0)).toString().trim();
            }

            info = new String[]{version, whatsNew};
        } catch (IOException | XPatherException e) {
            e.printStackTrace();
        }

        return info;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; HomeScreen is then started
        // explicitly instead of relying on the back stack.
        super.onBackPressed();
        Intent i = new Intent(this, HomeScreen.class);
        finish();
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This rebinds the rows so each one rechecks appInstalledOrNot. An app installed from the
        // store while this screen was paused then shows open and share instead of install.
        if (eee.equals("go")) {
            recylerviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapts the parallel lists to rows. The row count comes from app_logo, and each bind reads
     * every list at the same position.
     */
    public class recylerview_adapter extends RecyclerView.Adapter<recylerview_adapter.Itemview_holder> {
        @Override
        public Itemview_holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recylerview_design, parent, false);
            Itemview_holder vh = new Itemview_holder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final Itemview_holder holder, final int position) {

            // getIdentifier looks up each drawable by name on every bind, so a renamed resource
            // fails only when its row scrolls into view.
            holder.app_logo_img.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(app_logo.get(position), "drawable", getPackageName())));
            holder.app_screen_img.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(app_feature_grap.get(position), "drawable", getPackageName())));
            holder.app_name_txt.setText(app_name.get(position));
            holder.app_rating_txt.setText(app_rating.get(position));
            holder.app_des_txt.setText(app_descrip.get(position));

            // The install check runs on each bind rather than once. Exactly one of the two link
            // states, open plus share or install, is visible in any row.
            boolean isAppInstalled = appInstalledOrNot(app_package.get(position));

            if (isAppInstalled) {
                holder.app_open_txt.setVisibility(View.VISIBLE);
                holder.app_share_txt.setVisibility(View.VISIBLE);
                holder.app_install_txt.setVisibility(View.GONE);
            } else {
                holder.app_open_txt.setVisibility(View.GONE);
                holder.app_share_txt.setVisibility(View.GONE);
                holder.app_install_txt.setVisibility(View.VISIBLE);
            }

            // Click listeners are attached again on every bind. Each one captures the position it
            // was bound with, which is correct because the lists never change after onCreate.
            holder.app_install_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    eee = "go";
                    // Builds the store URL from the package name and adds a referrer tag;
                    // ACTION_VIEW hands it to whichever app handles the link.
                    String url = "https://play.google.com/store/apps/details?id=" + app_package.get(position) + "&referrer=utm_source%3DAPT_MOREAPP";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });

            holder.app_open_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLaunchIntentForPackage gives the installed app's launcher intent. This
                    // link is visible only when appInstalledOrNot returned true at bind time.
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(app_package.get(position));
                    startActivity(LaunchIntent);
                }
            });

            holder.app_share_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    String value = app_share.get(position);
                    // Html.fromHtml collapses raw newlines as whitespace, so each "\n" becomes
                    // <br> first. toString() then returns plain text with the line breaks kept.
                    value = Html.fromHtml(value.replace("\n", "<br>")).toString();
                    sharingIntent.setType("text/*");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, app_name.get(position));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, value);
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));

                }
            });

        }

        @Override
        public int getItemCount() {
            return app_logo.size();
        }

        /**
         * Looks up each row's views once, at creation, so later binds only set their contents.
         */
        public class Itemview_holder extends RecyclerView.ViewHolder {
            ImageView app_logo_img, app_screen_img;
            TextView app_name_txt, app_rating_txt, app_des_txt, app_install_txt, app_open_txt, app_share_txt;
            LinearLayout open_share_lay;

            public Itemview_holder(View itemView) {
                super(itemView);
                app_logo_img = (ImageView) itemView.findViewById(R.id.app_logo_img);
                app_screen_img = (ImageView) itemView.findViewById(R.id.app_screen_img);
                app_name_txt = (TextView) itemView.findViewById(R.id.app_name_txt);
                app_des_txt = (TextView) itemView.findViewById(R.id.app_des_txt);
                app_install_txt = (TextView) itemView.findViewById(R.id.app_install_txt);
                app_rating_txt = (TextView) itemView.findViewById(R.id.app_rating_txt);
                app_open_txt = (TextView) itemView.findViewById(R.id.app_open_txt);
                app_share_txt = (TextView) itemView.findViewById(R.id.app_share_txt);
                open_share_lay = (LinearLayout) itemView.findViewById(R.id.open_share_lay);
            }
        }
    }

}
