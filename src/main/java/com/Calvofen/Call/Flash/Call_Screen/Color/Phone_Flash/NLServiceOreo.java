/*
 * Collects posted notifications into a static list while
 * OutgoingCallReceiver.shouldAnswerCallViaNotification is true, and other code reads them through
 * getAllNotifications. When a notification arrives while the flag is false, the list is replaced
 * by an empty one and everything gathered so far is dropped.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;


@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NLServiceOreo extends NotificationListenerService {
    static ArrayList<StatusBarNotification> statusBarNotifications;
    /**
     * Returns the live list itself. It is null until the first notification arrives or
     * updateNotificationList runs.
     */
    public  static ArrayList<StatusBarNotification> getAllNotifications(){
        return statusBarNotifications;
    }

    public static void updateNotificationList(){
        if (statusBarNotifications != null){
            statusBarNotifications = null;
        }
        statusBarNotifications = new ArrayList<>();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {

            if(OutgoingCallReceiver.shouldAnswerCallViaNotification){
                if (statusBarNotifications == null) {
                    updateNotificationList();
                }
                statusBarNotifications.add(sbn);

            }else{
                updateNotificationList();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
