package com.ralvovio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File moves that need API 26 (java.nio.file).
 */
public abstract class FileRenameCompat {
    /**
     * Only for API 26 and up, since java.nio.file is absent below it.
     */
    public abstract static class Api26 {
        /** Moves source onto dest atomically, replacing dest; false when the move fails. */
        public static boolean rename(File source, File dest) {
            try {
                // With ATOMIC_MOVE the move fails instead of copying when source and dest are on
                // different file stores, and the method then returns false.
                Files.move(source.toPath(), dest.toPath(), StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
