package elvovia.android.support.v4.app;

import android.app.Activity;

/**
 * STAND-IN for the SDK's shaded copy of the support library's ActivityCompat (an AAR Maven cannot
 * use here). Only the member the SDK calls; the platform has had finishAffinity since API 16.
 */
public class ActivityCompat {

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
