/*
 * Binds one file row of an expandable list and keeps its checkbox in step with its group.
 * Selection is stored in the static NavigationActivity.fileGroups list, indexed by the adapter's
 * parent and child positions, so that list's order must match the adapter's. Ticking a child may
 * tick its group, and unticking may clear it; only in those cases is FileListFragment.adapter
 * asked to redraw that group row.
 */
package com.mirerel.whatsapptools.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.fragment.FileListFragment;
import com.mirerel.whatsapptools.model.FileItem;
import com.mirerel.whatsapptools.model.SizeInfo;
import com.mirerel.whatsapptools.util.SizeFormatter;
import com.mirerel.wtools.R;

public class FileChildViewHolder extends ChildViewHolder {

    private TextView    nameText;
    private TextView    sizeText;
    private ImageView   thumbnail;
    private CheckBox    checkBox;

    public FileChildViewHolder(View v) {
        super(v);
        nameText  = (TextView ) v.findViewById(R.id.child_text_name);
        LinearLayout clickLayout = (LinearLayout) v.findViewById(R.id.child_click_layout);
        sizeText  = (TextView ) v.findViewById(R.id.child_text_size);
        thumbnail = (ImageView) v.findViewById(R.id.imageView);
        checkBox  = (CheckBox ) v.findViewById(R.id.child_checkbox);
        // The listener writes the selection into the shared model, not into the bound FileItem,
        // using positions read at click time.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean cont;
                int groupIndex;

                // When checking, the group becomes selected only if every child is now selected;
                // for example, in a group of three with two already ticked, ticking the third
                // marks the group.
                if (((CheckBox) view).isChecked()) {
                    groupIndex = getParentAdapterPosition();
                    int childIndex = getChildAdapterPosition();
                    NavigationActivity.fileGroups.get(groupIndex).children.get(childIndex).selected = true;
                    boolean found = false;
                    for (int i = 0; i < NavigationActivity.fileGroups.get(groupIndex).children.size(); i++) {
                        if (!NavigationActivity.fileGroups.get(groupIndex).children.get(i).selected == true) {
                            found = true;
                        }
                    }
                    if (found)
                        cont = false;
                    else {
                        cont = true;
                        NavigationActivity.fileGroups.get(groupIndex).selected = true;
                    }
                } else {
                    // Unchecking any child clears the group flag, and the group row is redrawn
                    // only if that flag was set.
                    groupIndex = getParentAdapterPosition();
                    int childIndex = getChildAdapterPosition();
                    NavigationActivity.fileGroups.get(groupIndex).children.get(childIndex).selected = false;
                    if (NavigationActivity.fileGroups.get(groupIndex).selected == false)
                        cont = false;
                    else {
                        cont = true;
                        NavigationActivity.fileGroups.get(groupIndex).selected = false;
                    }

                }
                // cont is true only when the group flag changed, so other clicks skip the parent
                // rebind.
                if (cont) {
                    FileListFragment.adapter.notifyParentChanged(groupIndex);
                }
            }
        });
    }



    public void bind(Context context, FileItem fi) {
        nameText.setText(fi.file.getName());
        // The size comes from the file on disk, not from FileItem.size; for example, 1536 bytes
        // shows as 1.50 KB.
        SizeInfo si = SizeFormatter.formatSize(fi.file.length());
        sizeText.setText(String.format("%.2f", si.value) + " " + si.unit);
        checkBox.setChecked(fi.selected);
        // Glide loads the thumbnail from the file path into the row's image view, scaled to 45 by
        // 45 pixels.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap();

        requestBuilder.load(fi.file.toString());

        requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().override(45, 45))
                .into(thumbnail);

    }
}
