/*
 * Asks AppOpsManager, through reflection, whether an app-op is allowed for this package, answering
 * true only when the returned mode equals MODE_ALLOWED.
 */
package com.velvaro.sys.sdk.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

 public class SCCFloatingUtils {

    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        return checkOp(context, 24);
    }

    //    检查操作是否OK
    public static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // getDeclaredMethod looks only at the runtime class itself, so a checkOp inherited
            // from a superclass is not found; any exception, including one from a null manager, is
            // logged and ends in false.
            Class clazz = Class.forName(manager.getClass().getName());
            Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            SCCLogger.e("0 invoke " + mode);
            return AppOpsManager.MODE_ALLOWED == mode;
        } catch (Exception e) {
            SCCLogger.e(e.getMessage());
        }
        return false;
    }


}
