/*
 * A Robolectric test that starts one activity, picked through the activity system property. It
 * lays out the activity's window at the display size, prints every shown, non-empty text in tree
 * order, and writes a PNG screenshot under target/. Native graphics mode makes draw() render real
 * pixels into the bitmap.
 */
package com.telsavan.main.myandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts one activity in Robolectric, prints the texts shown on its screen and writes a
 * screenshot to target/. Run it with: mvn test -Dtest=AppLauncher -Dactivity=MainActivity
 * (a class name, relative to com.telsavan.main.myandroid or whole). The plain test run leaves it
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Without the property, the main activity is launched.
        String name = System.getProperty("activity", "MainActivity");
        Class<?> type;
        try {
            // The name is tried first as a full class name. If that fails, it is tried under the
            // app package. If the second lookup fails as well, its ClassNotFoundException fails
            // the test.
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            type = Class.forName("com.telsavan.main.myandroid." + name);
        }
        // the battery service's sticky broadcast, which a device always holds
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // setup() takes the activity through create, start and resume so it becomes visible.
        // asSubclass throws when the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        // Idling the main looper runs tasks that startup posted, such as fragment commits, before
        // the tree is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // An exact measure at the display size followed by layout gives every view its size, which
        // drawing into the bitmap needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        System.out.println("== " + type.getName() + " shows:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File file = new File("target/screenshot-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips every subtree that is not shown, so hidden views and
     * their children print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
