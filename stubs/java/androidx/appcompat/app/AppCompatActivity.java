/*
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR Maven cannot put on the class path).
 * The ad browser uses nothing beyond what the platform Activity offers.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
