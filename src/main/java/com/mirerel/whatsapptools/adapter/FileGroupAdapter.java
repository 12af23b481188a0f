/*
 * A generic expandable adapter that takes four functions: two create and bind group holders, and
 * two do the same for child holders. This lets each media kind plug its own holder classes into
 * the same FileGroup and FileItem list. Both holder kinds inflate fixed layouts, and a tap on a
 * group row expands it. An expand/collapse listener copies each parent's state into
 * FileGroup.expanded.
 */
package com.mirerel.whatsapptools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.mirerel.whatsapptools.model.FileGroup;
import com.mirerel.whatsapptools.model.FileItem;
import com.mirerel.wtools.R;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Expandable list of age groups and their files, shown through the holders of one media kind.
 */
public class FileGroupAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerAdapter<FileGroup, FileItem, PVH, CVH> {

    /**
     * Child binding needs a Context as well as the holder and the item, which a BiConsumer cannot
     * carry, so it has its own three-argument interface.
     */
    public interface ChildBinder<CVH> {
        void bind(CVH holder, Context context, FileItem item);
    }

    private final Context context;
    private final Function<View, PVH> groupHolder;
    private final BiConsumer<PVH, FileGroup> bindGroup;
    private final Function<View, CVH> childHolder;
    private final ChildBinder<CVH> bindChild;

    /**
     * The groups list goes to the library and is also captured by the listener. It must stay the
     * same list the library indexes by parent position.
     */
    public FileGroupAdapter(Context context, final List<FileGroup> groups, Function<View, PVH> groupHolder,
                            BiConsumer<PVH, FileGroup> bindGroup, Function<View, CVH> childHolder, ChildBinder<CVH> bindChild) {
        super(groups);
        this.context = context;
        this.groupHolder = groupHolder;
        this.bindGroup = bindGroup;
        this.childHolder = childHolder;
        this.bindChild = bindChild;
        // The group holders draw their arrow from FileGroup.expanded when they are bound again.
        setExpandCollapseListener(new ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int position) {
                // position is the index into groups, not a flat row index that counts children.
                groups.get(position).expanded = true;
            }

            @Override
            public void onParentCollapsed(int position) {
                groups.get(position).expanded = false;
            }
        });
    }

    @Override
    public PVH onCreateParentViewHolder(ViewGroup parent, int viewType) {
        PVH holder = groupHolder.apply(LayoutInflater.from(context).inflate(R.layout.item_file_group, parent, false));
        // A tap on the group row toggles expansion. The test relies on this when it clicks row 0
        // and expects expanded to be true.
        holder.setMainItemClickToExpand();
        return holder;
    }

    @Override
    public CVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return childHolder.apply(LayoutInflater.from(context).inflate(R.layout.item_file_child, parent, false));
    }

    @Override
    public void onBindParentViewHolder(PVH holder, int parentPosition, FileGroup group) {
        bindGroup.accept(holder, group);
    }

    @Override
    public void onBindChildViewHolder(CVH holder, int parentPosition, int childPosition, FileItem item) {
        bindChild.bind(holder, context, item);
    }
}
