/*
 * Extends nothing and holds one static slot, null until a folder other than Images, Audio or Voice
 * Notes is opened, and replaced after each delete.
 */
package com.mirerel.whatsapptools.fragment;

import com.mirerel.whatsapptools.adapter.FileGroupAdapter;

/**
 * Owns the adapter over NavigationActivity.fileGroups that FileGroupViewHolder and FileChildViewHolder
 * refresh; NavigationActivity sets it.
 */
public class FileListFragment {

    public static FileGroupAdapter<?, ?> adapter;
}
