/*
 * Pairs a file with a size and a selection flag for one list row.
 */
package com.mirerel.whatsapptools.model;

import java.io.File;

public class FileItem {

    public File file;
    public long size;
    public boolean selected;


}
