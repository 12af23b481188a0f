package com.mirerel.whatsapptools.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.a.a_2;
import b.c.a.c_2;
import b.c.a.j;

import com.mirerel.whatsapptools.Activity.NavigationActivity;
import com.mirerel.whatsapptools.fragment.FileListFragment;
import com.mirerel.whatsapptools.model.FileItem;
import com.mirerel.whatsapptools.model.SizeInfo;
import com.mirerel.whatsapptools.util.SizeFormatter;
import com.mirerel.wtools.R;

/**
 * Child row for one file: name, size, thumbnail and a selection checkbox.
 */
public class FileChildViewHolder extends a_2 {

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
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean cont;
                int groupIndex;

                // Ticking a child marks the group selected only once every child in it is
                // selected.
                if (((CheckBox) view).isChecked()) {
                    groupIndex = B();
                    int childIndex = A();
                    NavigationActivity.fileGroups.get(groupIndex).children.get(childIndex).selected = true;
                    boolean found = false;
                    for (int i = 0; i < NavigationActivity.fileGroups.get(groupIndex).children.size(); i++) {
                        // Equal to !selected: found is set when any child is still unselected.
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
                    groupIndex = B();
                    int childIndex = A();
                    NavigationActivity.fileGroups.get(groupIndex).children.get(childIndex).selected = false;
                    // The header is refreshed only when clearing a child changes the group's own
                    // flag.
                    if (NavigationActivity.fileGroups.get(groupIndex).selected == false)
                        cont = false;
                    else {
                        cont = true;
                        NavigationActivity.fileGroups.get(groupIndex).selected = false;
                    }

                }
                // Nothing is redrawn when the group flag is unchanged.
                if (cont) {
                    FileListFragment.adapter.n(groupIndex);
                }
            }
        });
    }



    public void bind(Context context, FileItem fi) {
        nameText.setText(fi.file.getName());
        // Reads the length from disk at bind time rather than fi.size; a missing file shows 0.00
        // B.
        SizeInfo si = SizeFormatter.formatSize(fi.file.length());
        sizeText.setText(String.format("%.2f", si.value) + " " + si.unit);
        checkBox.setChecked(fi.selected);
        j<Bitmap> requestBuilder = c_2.e(context)
                .b();

        requestBuilder.a(fi.file.toString());

        requestBuilder.a(new b.c.a.r.f().a(45, 45))
                .a(thumbnail);

    }
}
