/*
 * Takes a folder path from the intent and gathers every file below it. It buckets each file by
 * last-modified time into age groups and shows them in an expandable list, choosing row holders by
 * the folder name. The grouped list is also stored in one of four static lists, and its adapter in
 * a matching static holder, so row holders elsewhere can reach the same FileGroup objects and
 * refresh the view. Delete removes every selected file, then rebuilds the groups and a new adapter
 * from disk, which drops earlier selection and expansion.
 */
package com.mirerel.whatsapptools.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirerel.whatsapptools.adapter.FileGroupAdapter;
import com.mirerel.whatsapptools.controller.AudioSelectionController;
import com.mirerel.whatsapptools.controller.ImageSelectionController;
import com.mirerel.whatsapptools.controller.VoiceSelectionController;
import com.mirerel.whatsapptools.fragment.FileListFragment;
import com.mirerel.whatsapptools.holder.FileChildViewHolder;
import com.mirerel.whatsapptools.holder.FileGroupViewHolder;
import com.mirerel.whatsapptools.model.FileGroup;
import com.mirerel.whatsapptools.model.FileItem;
import com.mirerel.whatsapptools.util.TimeLabels;
import com.mirerel.wtools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the files of one WhatsApp media folder (the "name" and "path" extras) grouped by age, and
 * deletes the selected ones.
 */
public class NavigationActivity extends AppCompatActivity {

    /**
     * Shared with row holders and tests. showFiles replaces these lists rather than clearing them,
     * so a reference kept from before a refresh still holds the old groups.
     */
    public static ArrayList<FileGroup> fileGroups = new ArrayList<>();
    public static ArrayList<FileGroup> imageGroups = new ArrayList<>();
    public static ArrayList<FileGroup> audioGroups = new ArrayList<>();
    public static ArrayList<FileGroup> voiceGroups = new ArrayList<>();

    /**
     * How far back each label of TimeLabels.timeLabels reaches, in the same order; today and
     * yesterday count from midnight.
     */
    private static final int[][] AGES = {{Calendar.YEAR, 20}, {Calendar.YEAR, 10}, {Calendar.YEAR, 5},
            {Calendar.YEAR, 2}, {Calendar.YEAR, 1}, {Calendar.MONTH, 6}, {Calendar.MONTH, 1},
            {Calendar.DAY_OF_MONTH, 7}, {Calendar.DAY_OF_MONTH, 1}, {Calendar.DAY_OF_MONTH, 0}};

    private RecyclerView fileList;
    /**
     * The groups currently on screen. The delete button walks this list, so it must be the same
     * list the adapter shows.
     */
    private ArrayList<FileGroup> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        fileList = (RecyclerView) findViewById(R.id.file_list);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion results are not checked. A file that stays on disk simply shows up
                // again after the rebuild below.
                for (FileGroup group : groups) {
                    for (FileItem item : group.children) {
                        if (item.selected) {
                            item.file.delete();
                        }
                    }
                }
                // Rescans the folder instead of editing the groups in place, so sizes and titles
                // come out fresh and a group that lost all its files disappears.
                showFiles();
            }
        });
        // Needs fileList set up above, because showFiles assigns its adapter.
        showFiles();
    }

    private void showFiles() {
        String name = getIntent().getStringExtra("name");
        // The "path" extra must be present, since a null path makes the File constructor throw.
        groups = groupByAge(new File(getIntent().getStringExtra("path")), System.currentTimeMillis());
        // The name chooses the holder family. Images, Audio and Voice Notes have their own
        // holders; every other name, such as Video or Documents, uses FileGroupViewHolder and
        // FileChildViewHolder with fileGroups.
        if ("Images".equals(name)) {
            imageGroups = groups;
            // Assigning the static adapter inside the call keeps the controller pointing at the
            // adapter that is actually on screen.
            fileList.setAdapter(ImageSelectionController.adapter = new FileGroupAdapter<>(this, groups,
                    com.mirerel.whatsapptools.holder.image.GroupViewHolder::new, com.mirerel.whatsapptools.holder.image.GroupViewHolder::bind,
                    com.mirerel.whatsapptools.holder.image.ChildViewHolder::new, com.mirerel.whatsapptools.holder.image.ChildViewHolder::bind));
        } else if ("Audio".equals(name)) {
            audioGroups = groups;
            fileList.setAdapter(AudioSelectionController.adapter = new FileGroupAdapter<>(this, groups,
                    com.mirerel.whatsapptools.holder.audio.GroupViewHolder::new, com.mirerel.whatsapptools.holder.audio.GroupViewHolder::bind,
                    com.mirerel.whatsapptools.holder.audio.ChildViewHolder::new, com.mirerel.whatsapptools.holder.audio.ChildViewHolder::bind));
        } else if ("Voice Notes".equals(name)) {
            voiceGroups = groups;
            fileList.setAdapter(VoiceSelectionController.adapter = new FileGroupAdapter<>(this, groups,
                    com.mirerel.whatsapptools.holder.voice.GroupViewHolder::new, com.mirerel.whatsapptools.holder.voice.GroupViewHolder::bind,
                    com.mirerel.whatsapptools.holder.voice.ChildViewHolder::new, com.mirerel.whatsapptools.holder.voice.ChildViewHolder::bind));
        } else {
            fileGroups = groups;
            fileList.setAdapter(FileListFragment.adapter = new FileGroupAdapter<>(this, groups,
                    FileGroupViewHolder::new, FileGroupViewHolder::bind, FileChildViewHolder::new, FileChildViewHolder::bind));
        }
    }

    /** Adds every file under folder, sub-folders included, to files. */
    public static void collectFiles(File folder, List<File> files) {
        // listFiles returns null for a path that is not a readable directory, which ends that
        // branch without adding anything.
        File[] entries = folder.listFiles();
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            if (entry.isDirectory()) {
                // Recursion descends into sub-folders such as Sent, so their files count toward
                // the folder being scanned.
                collectFiles(entry, files);
            } else {
                files.add(entry);
            }
        }
    }

    /**
     * One group a label, newest first, each file in the most recent label its last change fits;
     * labels without files are left out.
     */
    static ArrayList<FileGroup> groupByAge(File folder, long now) {
        ArrayList<File> files = new ArrayList<>();
        collectFiles(folder, files);
        // One slot per label index, filled lazily, so labels with no files never get a group.
        FileGroup[] byLabel = new FileGroup[TimeLabels.timeLabels.length];
        for (File file : files) {
            int label = labelIndex(file.lastModified(), now);
            // Files older than the widest window, 20 years, fit no label and are skipped.
            if (label < 0) {
                continue;
            }
            if (byLabel[label] == null) {
                byLabel[label] = new FileGroup();
                byLabel[label].title = TimeLabels.timeLabels[label];
            }
            FileItem item = new FileItem();
            item.file = file;
            item.size = file.length();
            byLabel[label].children.add(item);
            // The group size is the byte total of its children; for example, 1536 and 512 bytes
            // give 2048.
            byLabel[label].size += item.size;
        }
        ArrayList<FileGroup> groups = new ArrayList<>();
        // Walks from the highest index down, because higher indices hold newer labels, so the
        // newest group comes first.
        for (int i = byLabel.length - 1; i >= 0; i--) {
            if (byLabel[i] != null) {
                groups.add(byLabel[i]);
            }
        }
        return groups;
    }

    private static int labelIndex(long modified, long now) {
        // Tests the narrowest window first (today, at the last index) and returns the first one
        // the time falls in, which is the most recent label that fits.
        for (int i = AGES.length - 1; i >= 0; i--) {
            // A fresh Calendar on each pass, because add below changes it.
            Calendar since = Calendar.getInstance();
            since.setTimeInMillis(now);
            // Example: a file stamped one second before midnight misses today's cut (midnight
            // minus 0 days) but meets yesterday's (the previous midnight), as the test checks.
            if (i >= AGES.length - 2) {
                since.set(Calendar.HOUR_OF_DAY, 0);
                since.set(Calendar.MINUTE, 0);
                since.set(Calendar.SECOND, 0);
                since.set(Calendar.MILLISECOND, 0);
            }
            // Example: at index 7 (7 days back from now) a 6-day-old file passes. An 8-day-old
            // file fails and falls through to index 6, one month back.
            since.add(AGES[i][0], -AGES[i][1]);
            if (modified >= since.getTimeInMillis()) {
                return i;
            }
        }
        // -1 means the file is older than every window.
        return -1;
    }
}
