/*
 * Finds the root prefix of a path string and uses it to recognise absolute paths and to split a
 * File into a root and name segments. rootLength is the shared step and uses the platform
 * separator. It treats a leading separator, a doubled leading separator followed by two names, a
 * separator right after a colon, or a colon with no separator as a root. splitPath takes that
 * prefix as the root and splits the rest on the separator.
 */
package com.ralvovio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilePathComponents;

abstract class PathUtils {

  /**
   * Returns how many leading characters form the root, or 0 when there is none. On a '/' platform,
   * "/usr/bin" gives 1.
   */
  private static final int rootLength( String path) {
    char separator = File.separatorChar;
    // Check common prefixes: "/", "\\\\", or "C:\\"
    int startIndex = StringExtensions.indexOf((CharSequence) path, separator, 0, false, 4, null);
    if (startIndex == 0) {
      // Path starts with single slash or UNC prefix "\\\\"
      if (path.length() > 1 && path.charAt(1) == separator) {
        // A doubled separator needs two more names. "//server/share/x" gives 15, "//server/share"
        // gives its full length 14, and "//server" falls through to 1.
        int nextSlashIndex = StringExtensions.indexOf((CharSequence) path, separator, 2, false, 4, null);
        if (nextSlashIndex >= 0) {
          int thirdSlashIndex = StringExtensions.indexOf((CharSequence) path, separator, nextSlashIndex + 1, false, 4, null);
          if (thirdSlashIndex >= 0) {
            return thirdSlashIndex + 1;
          }
          return path.length();
        }
      }
      return 1;
    } else if (startIndex > 0 && path.charAt(startIndex - 1) == ':') {
      // Handle "C:\\" style root
      return startIndex + 1;
    } else if (startIndex == -1 && StringExtensions.contains(path, ':', false, 2, null)) {
      // No separator but a colon, e.g. a drive-relative path like "C:"
      return path.length();
    } else {
      // No root detected
      return 0;
    }
  }

   public static final boolean isAbsolutePath( File file) {
    // Any non-empty root counts as absolute, including a bare drive form such as "C:".
    return rootLength(file.getPath()) > 0;
  }

   public static final FilePathComponents splitPath( File file) {
    String fullPath = file.getPath();
    int rootLength = rootLength(fullPath);
    // For example, "/a/b" splits into root "/" and relative part "a/b".
    String rootPath = fullPath.substring(0, rootLength);
    String relativePath = fullPath.substring(rootLength);

    List<File> segments;
    // A path that is all root, or empty, gets an empty segment list.
    if (relativePath.length() == 0) {
      segments = CollectionsKt.emptyList();
    } else {
      // Split relative path using platform-specific separator
      Iterable<String> relativeSegments = (Iterable<String>) StringExtensions.split((CharSequence) relativePath,
          new char[]{File.separatorChar}, false, 0, 6, null);

      // Convert path segments into File objects
      List<File> segmentFiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(relativeSegments,
          10));
      // Empty pieces from doubled or trailing separators become File objects with empty paths;
      // "a//b" yields three segments.
      for (String segment : relativeSegments) {
        segmentFiles.add(new File(segment));
      }
      segments = segmentFiles;
    }

    return new FilePathComponents(new File(rootPath), segments);
  }
}
