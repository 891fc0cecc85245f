/*
 * Boots the app under Robolectric against a local API server and captures its first two screens.
 * start points the app's base URL and file endpoint at that server and launches the manifest's
 * launcher activity. It waits for that activity to finish and logs every request the server
 * recorded. Then it builds the activity the launcher started and waits for its game-recommendation
 * request. show lays out and draws a screen's window into a PNG, and printTexts prints the
 * window's visible texts.
 */
package com.lanberix.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.BmConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/**
 * Starts the app under Robolectric, its host here (README's start command): the API stand-in,
 * then the manifest's launcher activity. Prints what the screen shows and saves a PNG of it.
 * Not a test: surefire's default pattern skips the name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; url() reports the address actually in use.
        ApiServer server = ApiServer.start(0);
        // Both statics are set before any activity exists, so the first requests already go to the
        // local server.
        BmConstant.BASE_URL = server.url();
        BmConstant.OSS_ENDPOINT = server.userCentre.filesUrl();
        System.out.println("API stand-in: " + server.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        show(activity);
        // The launcher screen finishes itself once it has started the next activity.
        MainLooper.idleUntil(activity::isFinishing);
        for (ApiServer.Call call : server.calls) {
            System.out.println("request: " + call.path + " " + call.params);
        }
        // Under Robolectric the started intent is only recorded, so the next screen is built from
        // it here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Waits until the main screen has asked for its content, so the screenshot shows it.
        MainLooper.idleUntil(() -> server.calls("/api/script/recommendGames").size() > 0);
        show(main);
        server.stop();
    }

    static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        // Measures at exactly the decor's current size and lays it out at the origin, so the
        // drawing has those bounds; the qualifiers above give a 720 by 1280 pixel display.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        // The file is named after the activity, so a rerun overwrites the earlier image.
        File png = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        // Children are visited in order, depth first, so texts print in layout-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
