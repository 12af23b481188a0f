/*
 * Builds one row for each WhatsApp media folder under external storage. Each row shows the
 * folder's name and the total size of every file beneath it, and that total is recomputed on every
 * getView call through NavigationActivity.collectFiles and SizeFormatter. Tapping a row sends the
 * folder's name and path as extras to NavigationActivity. onResume makes the adapter rebind, so
 * the sizes reflect any files deleted there.
 */
package com.mirerel.whatsapptools.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirerel.whatsapptools.model.ListItem;
import com.mirerel.whatsapptools.model.SizeInfo;
import com.mirerel.whatsapptools.util.SizeFormatter;
import com.mirerel.wtools.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the WhatsApp media folders with their total sizes; a tap opens NavigationActivity for one.
 */
public class CleanerWAActivity extends AppCompatActivity {

    /**
     * The order fixes each folder's list position and ListItem id. The path gets the prefix
     * "WhatsApp ", but the name goes out unchanged as the "name" extra, which NavigationActivity
     * compares against "Images", "Audio" and "Voice Notes".
     */
    private static final String[] FOLDERS = {"Images", "Video", "Audio", "Voice Notes", "Documents", "Animated Gifs"};

    /**
     * Kept as a field so onResume can ask it to rebind.
     */
    private ArrayAdapter<ListItem> folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner);
        File media = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        final ArrayList<ListItem> folders = new ArrayList<>();
        for (int i = 0; i < FOLDERS.length; i++) {
            folders.add(new ListItem(i, FOLDERS[i], new File(media, "WhatsApp " + FOLDERS[i]).getPath()));
        }
        folderAdapter = new ArrayAdapter<ListItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, folders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the base row so text1 and text2 exist. The base call also writes the
                // item's toString into text1, which the lines below overwrite.
                View row = super.getView(position, convertView, parent);
                ListItem folder = getItem(position);
                ArrayList<File> files = new ArrayList<>();
                // Walks the whole folder tree on every bind. A folder that is missing or
                // unreadable yields no files and a size of 0.
                NavigationActivity.collectFiles(new File(folder.getPath()), files);
                long size = 0;
                for (File file : files) {
                    size += file.length();
                }
                // Example from the test: 1536 + 512 + 100 = 2148 bytes gives value 2148/1024 with
                // unit KB, so the row reads 2.10 KB in a locale that uses a dot.
                SizeInfo si = SizeFormatter.formatSize(size);
                ((TextView) row.findViewById(android.R.id.text1)).setText(folder.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(String.format("%.2f", si.value) + " " + si.unit);
                return row;
            }
        };
        ListView folderList = (ListView) findViewById(R.id.folder_list);
        folderList.setAdapter(folderAdapter);
        // The clicked position indexes the same folders list the adapter shows, so both agree on
        // which folder was tapped.
        folderList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(CleanerWAActivity.this, NavigationActivity.class);
            intent.putExtra("name", folders.get(position).getName());
            intent.putExtra("path", folders.get(position).getPath());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sizes are read again after a visit to NavigationActivity may have deleted files.
        folderAdapter.notifyDataSetChanged();
    }
}
