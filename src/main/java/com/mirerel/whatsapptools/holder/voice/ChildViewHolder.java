/*
 * Shows one voice-note file as a row of an expandable list and keeps its checkbox in step with
 * NavigationActivity.voiceGroups. The click listener sets the clicked child's flag and then
 * decides whether the parent group's flag must change. The header is refreshed through
 * VoiceSelectionController.adapter only when the group's flag flips. bind copies a FileItem's
 * name, formatted size and selected flag into the recycled row views.
 */
package com.mirerel.whatsapptools.holder.voice;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.controller.VoiceSelectionController;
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
     * bind writes FileItem.selected into this box, and the listener reads its new state back to
     * update the model.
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

                    // These adapter positions index directly into voiceGroups, so the list must
                    // keep the parents in the order the adapter shows them.
                    groupPos = getParentAdapterPosition();
                    childPos = getChildAdapterPosition();

                    NavigationActivity.voiceGroups.get(groupPos).children.get(childPos).selected = true;

                    // The scan runs after the clicked flag is set. For example, with one of two
                    // children already selected, checking the other makes both true and the group
                    // becomes selected.
                    boolean isSelectAllGroup = true;
                    for (int i = 0; i < NavigationActivity.voiceGroups.get(groupPos).children.size(); i++) {
                        if (!NavigationActivity.voiceGroups.get(groupPos).children.get(i).selected) {
                            isSelectAllGroup = false;
                        }
                    }

                    if (isSelectAllGroup) {
                        NavigationActivity.voiceGroups.get(groupPos).selected = true;
                    } else {
                        // If any sibling is still unselected, the group flag is unchanged, so no
                        // header refresh is needed.
                        return;
                    }
                } else {
                    groupPos = getParentAdapterPosition();
                    childPos = getChildAdapterPosition();

                    NavigationActivity.voiceGroups.get(groupPos).children.get(childPos).selected = false;

                    // After a child is unchecked, the group cannot be fully selected, so the
                    // header is redrawn only when it was marked selected.
                    if (NavigationActivity.voiceGroups.get(groupPos).selected) {
                        NavigationActivity.voiceGroups.get(groupPos).selected = false;
                    } else {
                        return;
                    }
                }
                VoiceSelectionController.adapter.notifyParentChanged(groupPos);
            }
        });
    }

    public void bind(final Context context, FileItem files) {
        nameView.setText(files.file.getName());

        SizeInfo sizeInfo = SizeFormatter.formatSize(files.file.length());
        // The size is printed with two decimals in the default locale, so a value of 1.5 prints as
        // "1.50" followed by the unit.
        sizeView.setText(String.format("%.2f", sizeInfo.value) + " " + sizeInfo.unit);
        selectBox.setChecked(files.selected);

        // The second load replaces the file as the request's model, so every row shows the
        // microphone drawable as its icon.
        com.bumptech.glide.Glide.with(context).load(files.file)
                .load(Integer.valueOf(R.drawable.microphone))
                .into(thumbView);

    }
}
