/*
 * Hosts MainActivity under Robolectric with native graphics, draws its decor view into a bitmap,
 * writes that bitmap out as a PNG and prints the texts a user could see. start sets up the
 * activity and idles the main looper so posted work has run. It then measures, lays out and draws
 * the view tree at one fixed size, and printTexts walks the finished tree.
 */
package com.soltador.authenticate;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.authenticate.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.AndroidKeyStoreStandIn;

/**
 * The app's start on this machine: Robolectric hosts MainActivity, the screen is saved as a PNG
 * (target/screen.png, or -Dscreen.png=PATH) and its visible texts are printed. The backend is the
 * one -Dapi.base.url names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        // Installed before the activity is built, so it is in place when setup() runs.
        AndroidKeyStoreStandIn.install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        View root = controller.get().getWindow().getDecorView();
        // Measured and laid out at exactly 1080 by 1920, the same size as the bitmap below, so the
        // drawing fills the bitmap and nothing is clipped.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE ends the walk for its whole subtree,
     * and TextViews with empty text are skipped, so the output holds only shown, non-empty texts.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
