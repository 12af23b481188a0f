/*
 * A static slot that stays null until NavigationActivity opens Voice Notes and is replaced by a
 * new adapter after each delete.
 */
package com.mirerel.whatsapptools.controller;

import com.mirerel.whatsapptools.adapter.FileGroupAdapter;

/**
 * Owns the adapter over NavigationActivity.voiceGroups that the rows of holder.voice refresh;
 * NavigationActivity sets it.
 */
public class VoiceSelectionController {

    public static FileGroupAdapter<?, ?> adapter;
}
