/*
 * Returns the text after a name's last dot, or "" if there is no dot; for example, "a.tar.gz"
 * gives "gz".
 */
package com.mirerel.whatsapptools.util;

import java.io.File;

public class FileUtils {

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    public static String getExtension(String fileName) {
        return fileName.lastIndexOf(".") == -1 ? "" : fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

}
