/*
 * Posts system notifications that open a chosen screen when tapped. Each public method builds an
 * Intent for its destination, sometimes with one string extra such as a user or request id, and
 * hands it to generateNotification. That method wraps the intent in a PendingIntent, builds the
 * notification and, on Android 8 and later, makes a channel whose id is pId written as text. It
 * then posts the notification under pId, so a second call with the same pId replaces the one
 * already shown.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.AllUsersActivity;
import com.belrofen.inspections.activitiesPackage.Request3DModelDetailActivity;
import com.belrofen.inspections.activitiesPackage.UserDetailActivity;

public class AllNotificationsClass {

    /**
     * Opens whatever activity class the caller passes, with no extras added.
     */
    public static void sendCommonNotification(Context context, String title, String message, Class clazz, int pId, String type) {

        Intent intent = new Intent(context, clazz);

        CommonMethods.showLog(AllNotificationsClass.class.getSimpleName(), "TYPE " + type);

        generateNotification(context, title, message, intent, pId);
    }

    public static void sendUserProfileNotification(Context context, String title, String message, int pId, String userId) {

        Intent intent = new Intent(context, UserDetailActivity.class);
        // The extra key "userId" carries the id to UserDetailActivity.
        intent.putExtra("userId", userId);

        generateNotification(context, title, message, intent, pId);
    }

    public static void sendNewAccountCreatedNotification(Context context, String title, String message, int pId) {

        Intent intent = new Intent(context, AllUsersActivity.class);
        intent.putExtra("action", "Pending");

        generateNotification(context, title, message, intent, pId);
    }

    public static void newUpdateAvailable(Context context, String title, String message, int pId) {

        String appPackageName = context.getPackageName();
        Intent intent = null;
        // With no app on the device to open the market link, the web link below is used instead.
        try{
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            // A market intent that no installed app can handle is turned into the exception, so
            // this case and a thrown one both end on the same web link.
            if (intent.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();

        }catch(ActivityNotFoundException e){
            intent  = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        }

        generateNotification(context, title, message, intent, pId);
    }

    public static void sendRequest3DModelDetailNotification(Context context, String title, String message, String request_id, int pId) {

        Intent intent = new Intent(context, Request3DModelDetailActivity.class);
        intent.putExtra("request_id", request_id);

        generateNotification(context, title, message, intent, pId);
    }

    private static void generateNotification(Context context, String title, String message, Intent intent, int pId) {

        // CLEAR_TOP means that if the target activity already sits in the task, the activities
        // above it are closed instead of a copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // Request code is always 0, so FLAG_UPDATE_CURRENT puts this intent's extras into the
        // earlier pending intent of its kind; FLAG_ONE_SHOT fires it at most once, and Android 12
        // and later require FLAG_IMMUTABLE (or FLAG_MUTABLE) of it.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        // Ticker, title and text come straight from the arguments. BigTextStyle lets a long
        // message expand past one line, and auto-cancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.notification_logo);
        mBuilder.setLargeIcon(image);
        mBuilder.setTicker(message);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a notification service, nothing is posted and no error is raised.
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The channel id is pId as text, so pId 42 gives channel "42". Creating a channel
                // that already exists does not change its importance.
                mBuilder.setChannelId(String.valueOf(pId));

                // Create the NotificationChannel
                NotificationChannel notificationChannel = new NotificationChannel(
                        String.valueOf(pId),
                        context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(pId, mBuilder.build());
        }
    }
}
