/*
 * Shows the header row for one group of audio files and lets its checkbox select or clear the
 * whole group at once. A click writes the same flag to the group and to every child in
 * NavigationActivity.audioGroups. It then asks AudioSelectionController.adapter to rebind that
 * group's child rows so their checkboxes follow. bind fills the title, total size and checkbox
 * from a FileGroup. onExpansionToggled swaps the arrow image when the library expands or collapses
 * the group.
 */
package com.mirerel.whatsapptools.holder.audio;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.controller.AudioSelectionController;
import com.mirerel.whatsapptools.model.FileGroup;
import com.mirerel.whatsapptools.model.SizeInfo;
import com.mirerel.whatsapptools.util.SizeFormatter;
import com.mirerel.wtools.R;

/**
 * Group header view with a select-all checkbox and an expand toggle.
 */
public class GroupViewHolder extends ParentViewHolder {
    private TextView titleView;

    /**
     * The arrow image is set in two places: from the group's state in bind and from the new state
     * in onExpansionToggled.
     */
    private ImageView expandToggle;
    private TextView sizeView;
    private CheckBox selectBox;

    /**
     * Default constructor.
     *
     * @param itemView The inflated header view
     */
    public GroupViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.header_title);
        expandToggle = itemView.findViewById(R.id.btn_expand_toggle);
        sizeView = itemView.findViewById(R.id.header_size);
        selectBox = itemView.findViewById(R.id.header_checkbox);
        // Every child is set to the clicked state, so a partly selected group becomes fully
        // selected or fully cleared in one click.
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int groupPos;
                if (((CheckBox) view).isChecked()) {
                    // The position is read once and reused for every list access in this
                    // branch.
                    groupPos = getParentAdapterPosition();

                    NavigationActivity.audioGroups.get(groupPos).selected = true;
                    for (int i = 0; i < NavigationActivity.audioGroups.get(groupPos).children.size(); i++) {
                        NavigationActivity.audioGroups.get(groupPos).children.get(i).selected = true;
                    }
                } else {
                    groupPos = getParentAdapterPosition();

                    NavigationActivity.audioGroups.get(groupPos).selected = false;

                    for (int i = 0; i < NavigationActivity.audioGroups.get(groupPos).children.size(); i++) {
                        NavigationActivity.audioGroups.get(groupPos).children.get(i).selected = false;
                    }
                }
                // The range starts at child 0 and covers the whole child count, so every child row
                // of this group rebinds; for an empty group the count is 0. The header is not
                // notified because its checkbox already shows the clicked state.
                AudioSelectionController.adapter.notifyChildRangeChanged(groupPos, 0, NavigationActivity.audioGroups.get(groupPos).children.size());
            }
        });

    }

    /**
     * Set metadata on view
     *
     * @param group The group to show
     */
    public void bind(FileGroup group) {
        titleView.setText(group.title);

        // group.size goes to SizeFormatter unchanged, and the label is built the same way as in
        // the child rows, for example "1.50" and then the unit.
        SizeInfo sizeInfo = SizeFormatter.formatSize(group.size);

        sizeView.setText(String.format("%.2f", sizeInfo.value) + " " + sizeInfo.unit);
        selectBox.setChecked(group.selected);

        // The arrow is chosen from the group's state at bind time, so a recycled header does not
        // keep the arrow of the group it showed before.
        if (group.isExpanded()) {
            expandToggle.setImageResource(R.drawable.down_arrows);
        } else {
            expandToggle.setImageResource(R.drawable.up_arrows);
        }

    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        // super runs before the arrow is changed so the base class still sees every toggle.
        super.onExpansionToggled(expanded);

        // This handles toggles that happen while the header is on screen, picking the arrow from
        // the new expansion state.
        if (expanded) {
            expandToggle.setImageResource(R.drawable.up_arrows);
        } else {
            expandToggle.setImageResource(R.drawable.down_arrows);
        }
    }

}
