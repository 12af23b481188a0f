package com.mirerel.whatsapptools.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable group of files; getChildList() hands out the children list and isInitiallyExpanded()
 * reports the expanded flag.
 */
public class FileGroup  implements Parent<FileItem> {

    public String title;
    /**
     * Held by NavigationActivity.fileGroups; checkbox handlers change each child's selected flag
     * in place.
     */
    public ArrayList<FileItem> children = new ArrayList<>();
    public long size;
    public boolean expanded = false;
    public boolean selected;

    public boolean isExpanded() { return expanded; }

    @Override
    public List<FileItem> getChildList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return expanded;
    }
}
