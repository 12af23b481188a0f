/*
 * Binds a list of files to rows, loading each thumbnail with Glide. Each row has a download button
 * that copies its file byte for byte into the public Downloads directory under the same name. The
 * copy runs on the main thread inside the click and reports success, or the IOException message,
 * in a toast.
 */
package com.mirerel.whatsapptools.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mirerel.wtools.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * One row a status file: its thumbnail and a button that copies it into the public Downloads folder.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    /**
     * Held by reference; changes made by the owner appear only after it notifies the adapter.
     */
    private final ArrayList<File> files;
    private final Context context;

    public MediaAdapter(ArrayList<File> files, Context context) {
        this.files = files;
        this.context = context;
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final View download;

        MediaViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            download = v.findViewById(R.id.btn_download);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // Captured as final for the listener, so each row copies the file it was last bound to.
        final File file = files.get(position);
        Glide.with(context).load(file).into(holder.thumbnail);
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                try {
                    // A file with the same name already in Downloads is overwritten, because
                    // FileOutputStream truncates its target.
                    copy(file, new File(downloads, file.getName()));
                    // The toast names only the last path segment of the Downloads folder, not its
                    // full path.
                    Toast.makeText(context, "Saved to " + downloads.getName() + ": " + file.getName(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(context, "Download failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private static void copy(File source, File target) throws IOException {
        // Creates Downloads if it is missing. The mkdirs result is ignored, so a failure shows up
        // as an IOException when the output stream opens.
        target.getParentFile().mkdirs();
        // try-with-resources closes both streams even when read or write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks. read returns -1 only at end of stream, so an empty source
            // leaves an empty target.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
