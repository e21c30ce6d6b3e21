/*
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid, not served by Maven Central).
 * No vendor OAID service exists here, so it answers as on a device without one: an error.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
