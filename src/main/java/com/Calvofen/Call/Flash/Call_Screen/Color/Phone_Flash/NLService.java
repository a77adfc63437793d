/*
 * Relays each posted notification within the app. Its package name goes out as a local broadcast
 * with action "Msg" and extra "package", and the notification itself is kept in the static mysbn.
 * onCreate takes context from the application so that onNotificationPosted can reach
 * LocalBroadcastManager.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

@SuppressLint("OverrideAbstract")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NLService extends NotificationListenerService {

    Context context;
    /**
     * Overwritten by each posted notification, so it holds only the most recent one.
     */
    static StatusBarNotification mysbn;

    @Override
    public void onCreate() {
        super.onCreate();
        context=getApplicationContext();
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        mysbn=sbn;
        try{
            String packagename = sbn.getPackageName();

            Intent i=new  Intent("Msg");
            i.putExtra("package",packagename);
            // Only receivers registered with LocalBroadcastManager in this app's process get this
            // intent.
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
