/*
 * Starts the replacement server, opens HomeScreen through HomeScreenTest.start and takes its
 * window's root view. It then measures and lays that view out at a fixed 1080 by 1920, prints its
 * visible texts depth first, and draws it into a bitmap of the same size that is saved as PNG. The
 * layout steps must come before print and draw, because a view that has never been measured has
 * zero size and draws nothing.
 */
package brinoria.math.aptitude;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the maths app the way the launcher does (README: "Start the maths app"): HomeScreen opens on first start,
 * its texts are printed and the screen is written to aptitude/target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the home screen opens, so it is already running when the screen starts.
        stubs.server.ReplacementServer.start();
        HomeScreen home = HomeScreenTest.start();
        View root = home.getWindow().getDecorView();
        // EXACTLY forces this size whatever the layout params say, so the drawing fills the 1080
        // by 1920 bitmap exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative and resolves against the working directory, which the message below
        // takes to be the aptitude module.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to aptitude/target/home.png");
    }

    /**
     * Visits views in pre-order, parent before children, so texts print top to bottom in tree
     * order.
     */
    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
