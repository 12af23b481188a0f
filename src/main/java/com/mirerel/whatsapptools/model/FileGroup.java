package com.mirerel.whatsapptools.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable group of files; a() hands out the children list and b() reports the expanded flag.
 */
public class FileGroup  implements b.b.a.e.a_2 {

    public String title;
    /**
     * Held by NavigationActivity.fileGroups; checkbox handlers change each child's selected flag
     * in place.
     */
    public ArrayList<FileItem> children = new ArrayList<>();
    public long size;
    public boolean expanded = false;
    public boolean selected;

    @Override
    public List<?> a() {
        return children;
    }

    @Override
    public boolean b() {
        return expanded;
    }
}
