/*
 * A static slot that stays null until NavigationActivity opens the Audio folder and is replaced by
 * a new adapter after each delete.
 */
package com.mirerel.whatsapptools.controller;

import com.mirerel.whatsapptools.adapter.FileGroupAdapter;

/**
 * Owns the adapter over NavigationActivity.audioGroups that the rows of holder.audio refresh;
 * NavigationActivity sets it.
 */
public class AudioSelectionController {

    public static FileGroupAdapter<?, ?> adapter;
}
