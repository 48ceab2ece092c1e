/*
 * Starts NewsBackend on the port from the -Dport property and sets tm.base.url to point at it.
 * Builds an Intent for the chosen activity, with extras typed from a JSON object, and starts it
 * under Robolectric. If that activity finishes straight away after starting another, the second
 * activity is built instead. The main looper is then idled in steps of about 100 ms until the
 * visible text has stayed the same for over two seconds, or until -Dseconds runs out. The text is
 * printed, and the decor view is drawn at 720 by 1280 into a PNG before the backend stops.
 */
package com.system.tianmayunxi.zp01yx_bwusb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.backend.NewsBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in, launches the app shell (or the
 * activity named by -Dactivity, with the JSON object -Dextras as its extras) under Robolectric,
 * idles until the screen settles (following a screen that only hands on to another), prints the text it shows and saves it to target/screen.png (or -Dshot).
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        NewsBackend backend = NewsBackend.start(Integer.getInteger("port", 0));
        // The property is set before any activity is built, so it is already in place when the app
        // starts.
        System.setProperty("tm.base.url", "http://127.0.0.1:" + backend.port());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(System.getProperty("activity", MainActivity.class.getName())));
        JsonObject extras = JsonParser.parseString(System.getProperty("extras", "{}")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : extras.entrySet()) {
            JsonElement v = e.getValue();
            // Every JSON number becomes an int extra, so getAsInt narrows fractional or very large
            // values. Booleans stay booleans, other primitives become strings, and objects or
            // arrays are stored as their JSON text.
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) intent.putExtra(e.getKey(), v.getAsInt());
            else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) intent.putExtra(e.getKey(), v.getAsBoolean());
            else intent.putExtra(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        // The class is read back from the Intent's component, which the constructor set from the
        // -Dactivity name.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hand-off is followed. A second forwarding screen would itself be the one shown.
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            // a screen that only hands on (like NewsTransferActvity): show the one it opened
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        String text = "";
        // settled marks the last time the text changed. With the default 15 seconds, the loop ends
        // at the first check where the text has been unchanged for over 2000 ms, or after 15
        // seconds at most.
        long settled = System.currentTimeMillis();
        for (long end = settled + Long.getLong("seconds", 15) * 1000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The idle runs the work already posted to the main thread. The sleep gives background
            // work time to post its results before the next idle.
            Thread.sleep(100);
            String now = screenText(activity.getWindow().getDecorView());
            if (!now.equals(text)) {
                text = now;
                settled = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - settled > 2000) {
                break;
            }
        }
        System.out.println("=== " + activity.getClass().getName() + "\n" + text);
        View root = activity.getWindow().getDecorView();
        // The view is measured and laid out again at exactly 720 by 1280 pixels, which is the
        // configured 360 by 640 dp at xhdpi's density of two.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.stop();
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE adds nothing and hides its
     * children too, and each TextView with text adds that text and a newline.
     */
    private static String screenText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            return t.length() > 0 ? t + "\n" : "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(screenText(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
