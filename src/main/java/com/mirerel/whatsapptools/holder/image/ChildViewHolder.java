/*
 * Shows one image file as a row of an expandable list, with a bitmap thumbnail, and keeps its
 * checkbox in step with NavigationActivity.imageGroups. The click listener sets the clicked
 * child's flag and then decides whether the parent group's flag must change. The header is
 * refreshed through ImageSelectionController.adapter only when the group's flag flips. bind copies
 * a FileItem's name, formatted size and selected flag into the recycled views and starts a Glide
 * thumbnail load.
 */
package com.mirerel.whatsapptools.holder.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.controller.ImageSelectionController;
import com.mirerel.whatsapptools.model.FileItem;
import com.mirerel.whatsapptools.model.SizeInfo;
import com.mirerel.whatsapptools.util.SizeFormatter;
import com.mirerel.wtools.R;

/**
 * Row view for a single file with a selection checkbox.
 */
public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder {

    private TextView nameView;
    private TextView sizeView;
    /**
     * bind writes FileItem.selected into this box, and the listener reads its new checked state
     * back into the model.
     */
    private CheckBox selectBox;
    private ImageView thumbView;

    public ChildViewHolder(View v) {
        super(v);

        // Look up view references
        nameView = v.findViewById(R.id.child_text_name);
        LinearLayout clickLayout = v.findViewById(R.id.child_click_layout);
        sizeView = v.findViewById(R.id.child_text_size);
        thumbView = v.findViewById(R.id.imageView);
        selectBox = v.findViewById(R.id.child_checkbox);

        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int groupPos, childPos;
                if (((CheckBox) view).isChecked()) {

                    // The parent and child adapter positions index directly into imageGroups and
                    // its children, so their order must match what the adapter shows.
                    groupPos = getParentAdapterPosition();
                    childPos = getChildAdapterPosition();

                    NavigationActivity.imageGroups.get(groupPos).children.get(childPos).selected = true;

                    // The scan runs after the clicked flag is set. For example, with three of four
                    // children already selected, checking the fourth makes every flag true and the
                    // group becomes selected.
                    boolean isSelectAllGroup = true;
                    for (int i = 0; i < NavigationActivity.imageGroups.get(groupPos).children.size(); i++) {
                        if (!NavigationActivity.imageGroups.get(groupPos).children.get(i).selected) {
                            isSelectAllGroup = false;
                        }
                    }

                    if (isSelectAllGroup) {
                        NavigationActivity.imageGroups.get(groupPos).selected = true;
                    } else {
                        // While any sibling is still unselected, the group flag stays as it was,
                        // so the header needs no refresh.
                        return;
                    }
                } else {
                    groupPos = getParentAdapterPosition();
                    childPos = getChildAdapterPosition();

                    NavigationActivity.imageGroups.get(groupPos).children.get(childPos).selected = false;

                    // Unchecking a child means the group is no longer fully selected, so the
                    // header is redrawn only if it was marked selected.
                    if (NavigationActivity.imageGroups.get(groupPos).selected) {
                        NavigationActivity.imageGroups.get(groupPos).selected = false;
                    } else {
                        return;
                    }
                }
                ImageSelectionController.adapter.notifyParentChanged(groupPos);
            }
        });
    }

    public void bind(final Context context, FileItem files) {
        nameView.setText(files.file.getName());

        SizeInfo sizeInfo = SizeFormatter.formatSize(files.file.length());
        // The size is printed with two decimals in the default locale, so a value of 1.5 shows as
        // "1.50" followed by the unit.
        sizeView.setText(String.format("%.2f", sizeInfo.value) + " " + sizeInfo.unit);
        selectBox.setChecked(files.selected);

        // Load a 45x45 bitmap thumbnail from the file path
        RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context)
                .asBitmap();

        // The file's path string is the model, so Glide decodes the image from that path.
        requestBuilder.load(files.file.toString());
        // The override sizes are in pixels and replace the ImageView's measured size as the decode
        // target. into starts the load and cancels any earlier request on this recycled view.
        requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().override(45, 45))
                .into(thumbView);

    }
}
