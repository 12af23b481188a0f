/*
 * A static slot that stays null until NavigationActivity opens the Images folder and is replaced
 * by a new adapter after each delete.
 */
package com.mirerel.whatsapptools.controller;

import com.mirerel.whatsapptools.adapter.FileGroupAdapter;

/**
 * Owns the adapter over NavigationActivity.imageGroups that the rows of holder.image refresh;
 * NavigationActivity sets it.
 */
public class ImageSelectionController {

    public static FileGroupAdapter<?, ?> adapter;
}
