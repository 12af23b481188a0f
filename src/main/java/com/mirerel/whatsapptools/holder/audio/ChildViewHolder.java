/*
 * Shows one audio file as a row of an expandable list and keeps the row's checkbox in step with
 * the shared selection state in NavigationActivity.audioGroups. The constructor wires a click
 * listener that sets the clicked child's flag and then works out whether the parent group's flag
 * must change. bind copies a FileItem's name, formatted size and selected flag into the recycled
 * row views. The header is refreshed through AudioSelectionController.adapter only when the
 * group's own flag flips.
 */
package com.mirerel.whatsapptools.holder.audio;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.controller.AudioSelectionController;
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
     * bind writes FileItem.selected into this box, and the click listener reads its new state back
     * to update the model.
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

                    // The adapter positions index directly into audioGroups, so that list must
                    // hold the parents in the order the adapter shows them.
                    groupPos = getParentAdapterPosition();
                    childPos = getChildAdapterPosition();

                    NavigationActivity.audioGroups.get(groupPos).children.get(childPos).selected = true;

                    // The scan runs after the clicked flag is set. For example, with two of three
                    // children already selected, checking the third leaves every flag true, so the
                    // group becomes selected as well.
                    boolean isSelectAllGroup = true;
                    for (int i = 0; i < NavigationActivity.audioGroups.get(groupPos).children.size(); i++) {
                        if (!NavigationActivity.audioGroups.get(groupPos).children.get(i).selected) {
                            isSelectAllGroup = false;
                        }
                    }

                    if (isSelectAllGroup) {
                        NavigationActivity.audioGroups.get(groupPos).selected = true;
                    } else {
                        // If any sibling is still unselected, the group flag is unchanged and no
                        // header refresh is needed.
                        return;
                    }
                } else {
                    groupPos = getParentAdapterPosition();
                    childPos = getChildAdapterPosition();

                    NavigationActivity.audioGroups.get(groupPos).children.get(childPos).selected = false;

                    // Once a child is unchecked, the group can no longer be fully selected, so the
                    // header is redrawn only if it was showing as selected.
                    if (NavigationActivity.audioGroups.get(groupPos).selected) {
                        NavigationActivity.audioGroups.get(groupPos).selected = false;
                    } else {
                        return;
                    }
                }
                AudioSelectionController.adapter.notifyParentChanged(groupPos);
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

        // The second load replaces the file as the request's model, so the row always shows the
        // earphones drawable as its icon.
        com.bumptech.glide.Glide.with(context).load(files.file)
                .load(Integer.valueOf(R.drawable.earphones))
                .into(thumbView);
    }
}
