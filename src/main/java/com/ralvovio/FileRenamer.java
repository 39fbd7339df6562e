/*
 * Renames a file, using the API 26 helper on Android 8.0 and later, and File.renameTo before that.
 */
package com.ralvovio;

import android.os.Build;

import java.io.File;

public abstract class FileRenamer {
    public static final boolean renameFile(File source, File dest) {
        if (Build.VERSION.SDK_INT >= 26) {
            return FileRenameCompat.Api26.rename(source, dest);
        }
        return source.renameTo(dest);
    }
}
