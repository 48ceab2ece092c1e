/*
 * Keeps a static application context set by init and shows short toasts with it; before init,
 * messages go to the info log instead.
 */
package hlhj.fhp.special.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Short toasts on the application context that BaseFgm hands in.
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context ctx) {
        // Storing the application context, not the caller's, keeps this static field from holding
        // an activity.
        context = ctx.getApplicationContext();
    }

    public static void toast(String msg) {
        if (context == null) {
            Log.i("ToastUtil", msg);
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
