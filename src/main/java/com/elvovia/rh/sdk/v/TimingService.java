/*
 * Bound service whose binder hands the client the service object itself, so a client that binds
 * can call setAppname directly; setAppname only logs the name it is given.
 */
package com.elvovia.rh.sdk.v;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 登录验证成功后绑定的计时服务。
 */
public class TimingService extends Service {
    private final TimingServiceBinder binder = new TimingServiceBinder();

    public class TimingServiceBinder extends Binder {
        public TimingService getService() {
            return TimingService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setAppname(String appname) {
        LogUtils.getInstance().d("计时服务应用：" + appname);
    }
}
