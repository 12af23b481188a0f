/*
 * Posts notifications through NotificationHelper and reads them back from Robolectric's
 * notification manager. The post helper fills a NotificationData, shows it, checks that the
 * channel exists and returns what sits under id 200; tapIntent unwraps the intent behind the
 * content PendingIntent. The tests pin down the style (big picture when the image URL can be
 * fetched, big text otherwise) and the tap target (a view intent for a url action, the named
 * activity for an activity action, the passed-in intent otherwise).
 */
package com.mirerel.whatsapptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mirerel.whatsapptools.Activity.MainActivity;
import com.mirerel.whatsapptools.Activity.TOSActivity;
import com.mirerel.whatsapptools.util.NotificationData;
import com.mirerel.whatsapptools.util.NotificationHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Notification post(String imageUrl, String actionType, String actionData, Intent intent) {
        NotificationData data = new NotificationData();
        data.setTitle("Title");
        data.setText("Text");
        data.setImageUrl(imageUrl);
        data.setActionType(actionType);
        data.setActionData(actionData);
        new NotificationHelper(context).showNotification(data, intent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails the test if showing did not create the channel, which notifications need on
        // Android 8 and later.
        assertNotNull(manager.getNotificationChannel("myChannel"));
        // The manager keeps one notification per id, so a second post under 200 replaces the first
        // and this read returns the newest.
        return shadowOf(manager).getNotification(200);
    }

    private static Intent tapIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void textNotificationOpensItsLink() {
        Notification notification = post(null, "url", "https://example.org/news", null);
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(Intent.ACTION_VIEW, tapIntent(notification).getAction());
        assertEquals("https://example.org/news", tapIntent(notification).getDataString());
    }

    @Test
    public void imageStylesAndTapTargets() throws Exception {
        // The path is relative to the working directory, which must be the module folder for the
        // launcher icon to be found.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system pick a free port, read back below to build the image URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String image = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
            Notification picture = post(image, "activity", "MainActivity", null);
            assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals(MainActivity.class.getName(), tapIntent(picture).getComponent().getClassName());

            // An image that cannot be fetched falls back to the text style; an unknown action opens
            // the intent passed in.
            Intent given = new Intent(context, TOSActivity.class);
            // The path becomes /missing.png, which has no context on the server, so the request
            // gets a 404 and the image load fails.
            Notification fallback = post(image.replace("image", "missing"), null, null, given);
            assertEquals(Notification.BigTextStyle.class.getName(), fallback.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals(TOSActivity.class.getName(), tapIntent(fallback).getComponent().getClassName());
        } finally {
            // Stops in finally so a failed assertion still frees the port.
            server.stop(0);
        }
    }
}
