/*
 * Scales a byte count to the largest binary unit it reaches (B, KB, MB or GB) using powers of
 * 1024; for example, 5242880 bytes gives 5.0 MB and 1023 gives 1023 B.
 */
package com.mirerel.whatsapptools.util;

import com.mirerel.whatsapptools.model.SizeInfo;

public class SizeFormatter {

    private static final int BYTE_SIZE = 1024;
    private static final int KB_SIZE = BYTE_SIZE;
    private static final int MB_SIZE = KB_SIZE * KB_SIZE;
    /**
     * 1024 cubed is 1073741824, which still fits in an int; sizes of a terabyte or more stay in
     * GB.
     */
    private static final int GB_SIZE = KB_SIZE * MB_SIZE;

    public static SizeInfo formatSize(long size) {
        float value;
        String unit;

        if (size >= GB_SIZE) {
            unit = "GB";
            value = ((float) size / GB_SIZE);
        } else if (size >= MB_SIZE) {
            unit = "MB";
            value = ((float) size / MB_SIZE);
        } else if (size >= KB_SIZE) {
            unit = "KB";
            value = ((float) size / KB_SIZE);
        } else {
            unit = "B";
            value = size;
        }

        SizeInfo si = new SizeInfo();
        si.value = value;
        si.unit  = unit;

        return si;
    }
}
