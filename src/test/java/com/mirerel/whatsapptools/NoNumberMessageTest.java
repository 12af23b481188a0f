/*
 * Checks the screen that opens a WhatsApp chat for a typed number. A filled-in send must start a
 * view intent to the click-to-chat link with the message form-encoded. An empty number must start
 * nothing and put an error on the number field.
 */
package com.mirerel.whatsapptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mirerel.whatsapptools.Activity.NoNumberMessageActivity;
import com.mirerel.wtools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoNumberMessageTest {

    @Test
    public void sendOpensClickToChatLinkWithEncodedMessage() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        NoNumberMessageActivity activity = Robolectric.buildActivity(NoNumberMessageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("15551234567");
        ((EditText) activity.findViewById(R.id.message_text)).setText("Hi there & bye");
        activity.findViewById(R.id.btn_send).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Spaces become + and & becomes %26, so "Hi there & bye" stays one text parameter instead
        // of splitting the query at the &.
        assertEquals("https://api.whatsapp.com/send?phone=15551234567&text=Hi+there+%26+bye", intent.getDataString());
    }

    @Test
    public void emptyNumberShowsErrorAndStartsNothing() {
        NoNumberMessageActivity activity = Robolectric.buildActivity(NoNumberMessageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.message_text)).setText("Hello");
        activity.findViewById(R.id.btn_send).performClick();

        // getNextStartedActivity gives null when nothing was started, which shows the empty number
        // stopped the send.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(((EditText) activity.findViewById(R.id.phone_number)).getError());
    }
}
