/*
 * Builds and posts one notification from a NotificationData. showNotification first downloads the
 * optional image and then picks a tap action: "url" opens the link, "activity" with a registered
 * name starts that activity, and anything else reuses the intent passed in. With an image it uses
 * a big-picture style, and without one a big-text style. On Android O and later it creates the
 * "myChannel" channel before posting. Every post uses id 200, so a new notification replaces the
 * one shown before.
 */
package com.mirerel.whatsapptools.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.mirerel.whatsapptools.Activity.MainActivity;
import com.mirerel.wtools.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {

    /**
     * Maps the names accepted as activity action data to their classes; names that are not in the
     * map fall through to the caller's intent.
     */
    Map<String,Class> activities = new HashMap<>();
    private Context context;

    public NotificationHelper(Context context){
        this.context=context;
        activities.put("MainActivity", MainActivity.class);
    }


    /**
     * Fetches the image on the calling thread; an IOException is printed and null is returned.
     * The stream is closed and the connection released either way.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url)
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
    public void playSound(){
        try {
            // Points at the app's raw resource named notification; any failure, including a null
            // ringtone, is printed and no sound plays.
            Uri notification = Uri.parse("android.resource://"+this.context.getPackageName()+"/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showNotification(NotificationData nd ,Intent intent) {


        String title = nd.getTitle();
        String message = nd.getText();
        String imageLink = nd.getImageUrl();
        String niAction= nd.getActionType();
        String niData = nd.getActionData();


        // Without a link no download is tried; a failed download also leaves bitmap null, which
        // selects the text layout below.
        Bitmap bitmap = null;
        if(imageLink !=null)
            bitmap = downloadBitmap(imageLink);

        PendingIntent pendingIntent = null;
        if("url".equals(niAction)){
            Intent openLink = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(niData));
            pendingIntent = PendingIntent.getActivity(context, 0, openLink, 0);
        }else if("activity".equals(niAction) && activities.containsKey(niData)){
            // The passed intent is replaced here, so for a registered activity name the caller's
            // intent is not used.
            intent = new Intent(context, activities.get(niData));
            pendingIntent = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }else{
            // This branch changes the caller's intent flags in place and needs intent to be
            // non-null.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Notification notification = null;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"myChannel");

        // The text style uses the title as the expanded title, while the picture style swaps the
        // roles: the message is the expanded title and the title, with its HTML stripped, is the
        // summary.
        if(bitmap==null){
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.setBigContentTitle(title);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setTicker(message);
            mBuilder.setWhen(0L);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentText(message);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setStyle(bigText);
        }else{

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(message);
            bigPictureStyle.setSummaryText(Html.fromHtml(title).toString());
            bigPictureStyle.bigPicture(bitmap);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setTicker(message);
            mBuilder.setWhen(0L);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentText(message);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setStyle(bigPictureStyle);

        }
        // These calls apply to both layouts, so the content title is always the title and the
        // large icon is always the launcher icon.
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        mBuilder.setContentTitle(title);
        notification = mBuilder.build();


        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the builder above already names myChannel, so the
        // channel is created here before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("myChannel",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(200, notification);

    }

}
