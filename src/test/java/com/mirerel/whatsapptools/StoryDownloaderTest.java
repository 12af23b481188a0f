/*
 * Fills the statuses folder under Robolectric's external storage with two media files and a text
 * file. It checks that the story screen lists only the media, and that a row's download button
 * copies that file byte for byte into the public Downloads folder and toasts its name. It also
 * checks that with no media the list hides behind a message.
 */
package com.mirerel.whatsapptools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirerel.whatsapptools.Activity.StoryDownloaderActivity;
import com.mirerel.wtools.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryDownloaderTest {

    private static File statuses() {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // mkdirs makes the whole path and returns false, ignored here, when it already exists, so
        // repeated calls reuse the same folder.
        folder.mkdirs();
        return folder;
    }

    private static void write(File file, String content) throws IOException {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void listsStatusesAndDownloadCopiesOneIntoDownloads() throws IOException {
        write(new File(statuses(), "a.jpg"), "image bytes");
        write(new File(statuses(), "b.mp4"), "video bytes");
        write(new File(statuses(), "notes.txt"), "not a status");

        StoryDownloaderActivity activity = Robolectric.buildActivity(StoryDownloaderActivity.class).setup().get();
        assertEquals(activity.getString(R.string.stories_menu), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerViewMedia);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.message).getVisibility());
        // Three files were written but the .txt is left out, giving two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        // Runs pending main-thread work first, since findViewHolderForAdapterPosition gives null
        // for a row with no bound view holder.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_download).performClick();
        File[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, downloads.length);
        // The test does not assume which file is row 0: it takes the copied file's name and
        // compares its bytes with the status file of that name.
        assertArrayEquals(Files.readAllBytes(new File(statuses(), downloads[0].getName()).toPath()),
                Files.readAllBytes(downloads[0].toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(downloads[0].getName()));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStatusesTheMessageShowsAndTheListHides() throws IOException {
        // The folder exists and is not empty, so this checks that non-media files alone still
        // count as no statuses.
        write(new File(statuses(), "notes.txt"), "not a status");
        StoryDownloaderActivity activity = Robolectric.buildActivity(StoryDownloaderActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewMedia).getVisibility());
    }
}
