/*
 * Robolectric tests that write real files under emulated external storage and drive
 * CleanerWAActivity and NavigationActivity. They check folder sizes, the intent a folder tap
 * sends, age grouping, group checkboxes and deletion. Helpers write files with chosen sizes and
 * modification times and launch NavigationActivity with the same extras the cleaner sends. They
 * idle the main looper so holders exist before they are clicked. Assertions read the static group
 * lists that NavigationActivity publishes.
 */
package com.mirerel.whatsapptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirerel.whatsapptools.Activity.CleanerWAActivity;
import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.model.FileGroup;
import com.mirerel.wtools.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {

    /**
     * Milliseconds in 24 hours, used as a plain offset from now rather than calendar days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static File media(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp " + folder);
        // Creates the folder so listFiles gives an empty array rather than null.
        dir.mkdirs();
        return dir;
    }

    private static File write(File dir, String name, int bytes, long modified) throws IOException {
        File file = new File(dir, name);
        // Creates nested parents for names such as Sent/sent.jpg.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        // Set after writing, because writing stamps the file with the current time.
        file.setLastModified(modified);
        return file;
    }

    private static NavigationActivity open(String folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("name", folder).putExtra("path", media(folder).getPath());
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        // Lets posted layout work finish before the test reads rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> titles(List<FileGroup> groups) {
        List<String> titles = new ArrayList<>();
        for (FileGroup group : groups) {
            // Encodes each group as title, file count and byte total, for example "today 2 2048".
            titles.add(group.title + " " + group.children.size() + " " + group.size);
        }
        return titles;
    }

    private static View row(NavigationActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.file_list);
        // Lays out pending changes first, because findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void foldersWithSizesOpenGroupedFilesAndDeleteTheSelected() throws IOException {
        long now = System.currentTimeMillis();
        // Three Images files: 1536 and 512 bytes from now (one in the Sent sub-folder) and 100
        // bytes from ten days ago, 2148 bytes in all.
        File today = write(media("Images"), "today.jpg", 1536, now);
        File sent = write(media("Images"), "Sent/sent.jpg", 512, now);
        File old = write(media("Images"), "old.jpg", 100, now - 10 * DAY);

        CleanerWAActivity cleaner = Robolectric.buildActivity(CleanerWAActivity.class).setup().get();
        ListView folders = cleaner.findViewById(R.id.folder_list);
        // All six folders are listed, whether or not they exist on disk.
        assertEquals(6, folders.getAdapter().getCount());
        View imagesRow = folders.getAdapter().getView(0, null, folders);
        assertEquals("Images", ((TextView) imagesRow.findViewById(android.R.id.text1)).getText().toString());
        // 2148 bytes in KB with two decimals, which proves that both the sub-folder file and the
        // old file are counted.
        assertEquals(String.format("%.2f", 2148 / 1024f) + " KB", ((TextView) imagesRow.findViewById(android.R.id.text2)).getText().toString());
        folders.performItemClick(imagesRow, 0, 0);
        Intent opened = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(media("Images").getPath(), opened.getStringExtra("path"));

        NavigationActivity activity = open("Images");
        // Today holds 1536 + 512 = 2048 bytes across two files. Ten days is past the week window,
        // so the old file lands in within a month.
        assertEquals(List.of("today 2 2048", "within a month 1 100"), titles(NavigationActivity.imageGroups));

        // Clicking the group header checkbox is expected to select every child; the second child
        // is checked below.
        row(activity, 0).findViewById(R.id.header_checkbox).performClick();
        assertTrue(NavigationActivity.imageGroups.get(0).children.get(1).selected);
        // Deletes both of today's files, and the rebuild drops the now empty today group.
        activity.findViewById(R.id.btn_delete).performClick();
        assertFalse(today.exists());
        assertFalse(sent.exists());
        assertTrue(old.exists());
        assertEquals(List.of("within a month 1 100"), titles(NavigationActivity.imageGroups));
    }

    @Test
    public void fileBoxesCompleteOrClearTheirGroup() throws IOException {
        long now = System.currentTimeMillis();
        // Each folder name picks a different holder family and static list; Documents uses the
        // generic holders.
        for (String folder : new String[]{"Audio", "Voice Notes", "Documents"}) {
            // Two files written now make one today group, so rows 1 and 2 are its children once
            // row 0 is expanded.
            write(media(folder), "a.opus", 10, now);
            write(media(folder), "b.opus", 10, now);
            NavigationActivity activity = open(folder);
            FileGroup group = ("Audio".equals(folder) ? NavigationActivity.audioGroups
                    : "Documents".equals(folder) ? NavigationActivity.fileGroups : NavigationActivity.voiceGroups).get(0);
            // Clicking the group row expands it, and the adapter's listener is what sets expanded.
            row(activity, 0).performClick();
            assertTrue(group.expanded);

            row(activity, 1).findViewById(R.id.child_checkbox).performClick();
            // With one of two children checked the group stays unchecked. Checking both sets it,
            // and unchecking one clears it again while the other child stays selected.
            assertFalse(folder, group.selected);
            row(activity, 2).findViewById(R.id.child_checkbox).performClick();
            assertTrue(folder, group.selected);
            row(activity, 1).findViewById(R.id.child_checkbox).performClick();
            assertFalse(folder, group.selected);
            assertTrue(group.children.get(1).selected);
        }
    }

    @Test
    public void filesFallInTheMostRecentAgeLabelThatFits() throws IOException {
        // Start of today in the default time zone, the same cut labelIndex uses for today and
        // yesterday.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        long now = System.currentTimeMillis();
        File dir = media("Video");
        write(dir, "midnight.mp4", 1, start);
        // One second before midnight, so just inside yesterday.
        write(dir, "late-yesterday.mp4", 2, start - 1000);
        // Six days back is inside the week window; eight days back falls through to within a
        // month.
        write(dir, "six-days.mp4", 4, now - 6 * DAY);
        write(dir, "eight-days.mp4", 8, now - 8 * DAY);
        // 3 × 366 days is past the 2-year window but inside the 5-year one.
        write(dir, "three-years.mp4", 16, now - 3 * 366 * DAY);

        open("Video");
        // Sizes 1, 2, 4, 8 and 16 mark each file in its group. Groups come newest first, and
        // labels with no file do not appear.
        assertEquals(List.of("today 1 1", "yesterday 1 2", "within a week 1 4", "within a month 1 8", "within 5 years 1 16"),
                titles(NavigationActivity.fileGroups));
    }
}
