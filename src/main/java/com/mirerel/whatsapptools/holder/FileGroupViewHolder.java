/*
 * Binds a group header row, which has a title, a total size, a select-all checkbox and an expand
 * arrow. The checkbox sets or clears the group and every child in the static
 * NavigationActivity.fileGroups list. It then asks FileListFragment.adapter to rebind all of that
 * group's child rows so their checkboxes follow. The arrow is set from the group's expanded flag
 * on bind and is changed again whenever the library toggles expansion.
 */
package com.mirerel.whatsapptools.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.fragment.FileListFragment;
import com.mirerel.whatsapptools.model.FileGroup;
import com.mirerel.whatsapptools.model.SizeInfo;
import com.mirerel.whatsapptools.util.SizeFormatter;
import com.mirerel.wtools.R;

public class FileGroupViewHolder extends ParentViewHolder {

    private TextView  titleText;
    private ImageView toggleIcon;
    private TextView  sizeText;
    private CheckBox  checkBox;


    public FileGroupViewHolder(View v) {
        super(v);

        titleText  = (TextView ) v.findViewById(R.id.header_title);
        toggleIcon = (ImageView) v.findViewById(R.id.btn_expand_toggle);
        sizeText   = (TextView ) v.findViewById(R.id.header_size);
        checkBox   = (CheckBox ) v.findViewById(R.id.header_checkbox);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int groupIndex;
                if (((CheckBox) view).isChecked()) {
                    // The group index comes from the adapter position at click time and must line
                    // up with fileGroups.
                    groupIndex = getParentAdapterPosition();
                    NavigationActivity.fileGroups.get(groupIndex).selected = true;
                    for (int j = 0; j < NavigationActivity.fileGroups.get(groupIndex).children.size(); j++) {
                        NavigationActivity.fileGroups.get(groupIndex).children.get(j).selected = true;
                    }
                } else {
                    groupIndex = getParentAdapterPosition();
                    NavigationActivity.fileGroups.get(groupIndex).selected = false;
                    for (int j = 0; j < NavigationActivity.fileGroups.get(groupIndex).children.size(); j++) {
                        NavigationActivity.fileGroups.get(groupIndex).children.get(j).selected = false;
                    }
                }
                // Rebinds the children from index 0 for the group's size, so each child's bind
                // re-reads its selected flag; an empty group gives a zero-length range.
                FileListFragment.adapter.notifyChildRangeChanged(groupIndex, 0, NavigationActivity.fileGroups.get(groupIndex).children.size());



            }
        });


    }


    public void bind(FileGroup fg) {
        titleText.setText(fg.title);

        // fg.size is shown as stored; for example, 2147483648 is shown as 2.00 GB.
        SizeInfo si = SizeFormatter.formatSize(fg.size);
        sizeText.setText(String.format("%.2f", si.value) + " " + si.unit);
        checkBox.setChecked(fg.selected);


        // fg.isInitiallyExpanded() returns fg.expanded.
        if(fg.isInitiallyExpanded()){
            toggleIcon.setImageResource(R.drawable.down_arrows);
        }else{
            toggleIcon.setImageResource(R.drawable.up_arrows);
        }

    }


    @Override
    public void onExpansionToggled(boolean expanded) {
        // The super call keeps the library's own toggle handling before the arrow is changed.
        super.onExpansionToggled(expanded);

        if (expanded) {
            toggleIcon.setImageResource(R.drawable.up_arrows);
        }
        else {
            toggleIcon.setImageResource(R.drawable.down_arrows);
        }
    }
}
