/*
 * Shows the header row for one group of image files, whose checkbox selects or clears every file
 * in the group. A click writes one flag to the group and all its children in
 * NavigationActivity.imageGroups. It then asks ImageSelectionController.adapter to rebind that
 * group's child rows so their checkboxes follow. bind fills the title, size and checkbox from a
 * FileGroup, and onExpansionToggled updates the arrow when the group expands or collapses.
 */
package com.mirerel.whatsapptools.holder.image;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.controller.ImageSelectionController;
import com.mirerel.whatsapptools.model.FileGroup;
import com.mirerel.whatsapptools.model.SizeInfo;
import com.mirerel.whatsapptools.util.SizeFormatter;
import com.mirerel.wtools.R;

/**
 * Group header view with a select-all checkbox and an expand toggle.
 */
public class GroupViewHolder extends ParentViewHolder {
    private TextView titleView;

    private ImageView expandToggle;
    private TextView sizeView;
    private CheckBox selectBox;

    public GroupViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.header_title);
        expandToggle = itemView.findViewById(R.id.btn_expand_toggle);
        sizeView = itemView.findViewById(R.id.header_size);
        selectBox = itemView.findViewById(R.id.header_checkbox);
        // A partly selected group is fully selected or fully cleared by one click, because every
        // child is set to the clicked state.
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int groupPos;
                if (((CheckBox) view).isChecked()) {
                    groupPos = getParentAdapterPosition();

                    NavigationActivity.imageGroups.get(groupPos).selected = true;
                    for (int i = 0; i < NavigationActivity.imageGroups.get(groupPos).children.size(); i++) {
                        NavigationActivity.imageGroups.get(groupPos).children.get(i).selected = true;
                    }
                } else {
                    groupPos = getParentAdapterPosition();

                    NavigationActivity.imageGroups.get(groupPos).selected = false;

                    for (int i = 0; i < NavigationActivity.imageGroups.get(groupPos).children.size(); i++) {
                        NavigationActivity.imageGroups.get(groupPos).children.get(i).selected = false;
                    }
                }
                // Counting from child 0 over the whole child list rebinds every row of this group;
                // an empty group gives a count of 0. The header already shows the clicked state,
                // so it is not notified.
                ImageSelectionController.adapter.notifyChildRangeChanged(groupPos, 0, NavigationActivity.imageGroups.get(groupPos).children.size());
            }
        });

    }

    public void bind(FileGroup group) {
        titleView.setText(group.title);

        SizeInfo sizeInfo = SizeFormatter.formatSize(group.size);

        sizeView.setText(String.format("%.2f", sizeInfo.value) + " " + sizeInfo.unit);
        selectBox.setChecked(group.selected);

        // The arrow comes from the group's state at bind time, so a recycled header does not keep
        // the previous group's arrow.
        if (group.isExpanded()) {
            expandToggle.setImageResource(R.drawable.down_arrows);
        } else {
            expandToggle.setImageResource(R.drawable.up_arrows);
        }

    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        // This handles toggles while the header is visible, using the new expansion state.
        if (expanded) {
            expandToggle.setImageResource(R.drawable.up_arrows);
        } else {
            expandToggle.setImageResource(R.drawable.down_arrows);
        }
    }

}
