/*
 * Takes a phone number and an optional message, then opens the web click-to-chat link with the
 * number as typed and the message URL-encoded. Whatever app handles the link opens it.
 */
package com.mirerel.whatsapptools.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.mirerel.wtools.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens a WhatsApp chat with a number that is not in the contacts, through the click-to-chat link.
 */
public class NoNumberMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_number_message);
        final EditText phoneNumber = (EditText) findViewById(R.id.phone_number);
        final EditText messageText = (EditText) findViewById(R.id.message_text);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phoneNumber.getText().toString().trim();
                // Only emptiness is checked. The trimmed number goes into the link as typed, with
                // any spaces or plus sign left in.
                if (number.isEmpty()) {
                    phoneNumber.setError(getString(R.string.number_required));
                    return;
                }
                try {
                    // URLEncoder uses form encoding, so spaces in the message become plus signs,
                    // and an empty message gives an empty text parameter.
                    String text = URLEncoder.encode(messageText.getText().toString(), "UTF-8");
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + text)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
