/*
 * Shows the header row for one group of voice-note files, whose checkbox selects or clears the
 * whole group. A click writes the same flag to the group and every child in
 * NavigationActivity.voiceGroups. It then asks VoiceSelectionController.adapter to rebind that
 * group's child rows so their checkboxes follow. bind fills the title, total size and checkbox
 * from a FileGroup, and onExpansionToggled changes the arrow image on expand or collapse.
 */
package com.mirerel.whatsapptools.holder.voice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.controller.VoiceSelectionController;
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
        // Every child takes the clicked state, so a partly selected group ends fully selected or
        // fully cleared.
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int groupPos;
                if (((CheckBox) view).isChecked()) {
                    groupPos = getParentAdapterPosition();

                    NavigationActivity.voiceGroups.get(groupPos).selected = true;
                    for (int i = 0; i < NavigationActivity.voiceGroups.get(groupPos).children.size(); i++) {
                        NavigationActivity.voiceGroups.get(groupPos).children.get(i).selected = true;
                    }
                } else {
                    groupPos = getParentAdapterPosition();

                    NavigationActivity.voiceGroups.get(groupPos).selected = false;

                    for (int i = 0; i < NavigationActivity.voiceGroups.get(groupPos).children.size(); i++) {
                        NavigationActivity.voiceGroups.get(groupPos).children.get(i).selected = false;
                    }
                }
                // The range from child 0 over the full child count rebinds every row in this
                // group; for an empty group the count is 0. The header is not notified because its
                // checkbox already shows the click.
                VoiceSelectionController.adapter.notifyChildRangeChanged(groupPos, 0, NavigationActivity.voiceGroups.get(groupPos).children.size());
            }
        });

    }

    public void bind(FileGroup group) {
        titleView.setText(group.title);

        SizeInfo sizeInfo = SizeFormatter.formatSize(group.size);

        sizeView.setText(String.format("%.2f", sizeInfo.value) + " " + sizeInfo.unit);
        selectBox.setChecked(group.selected);

        // Picking the arrow at bind time keeps a recycled header from showing the arrow of the
        // group it held before.
        if (group.isExpanded()) {
            expandToggle.setImageResource(R.drawable.down_arrows);
        } else {
            expandToggle.setImageResource(R.drawable.up_arrows);
        }

    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        // super is called first so the base handling runs before the arrow image changes.
        super.onExpansionToggled(expanded);

        // This covers toggles while the header is on screen, choosing the arrow from the new
        // expansion state.
        if (expanded) {
            expandToggle.setImageResource(R.drawable.up_arrows);
        } else {
            expandToggle.setImageResource(R.drawable.down_arrows);
        }
    }

}
