/*
 * Resolves a reference URI against a base URI with string offsets: indicesOf splits a string into
 * scheme, path, query and fragment positions, resolve picks a case from those positions and joins
 * the matching base prefix with the reference, and removeDotSegments drops "." and ".." segments
 * in place. resolveUri parses the result as an Android Uri.
 */
package com.ralvovio;

import android.net.Uri;
import android.text.TextUtils;

public abstract class UrlUtils {

    // Returns {scheme colon index, path start, query start, fragment start (or length)}.
    private static int[] indicesOf(String str) {
        int[] indices = new int[4];
        // Null or empty input gives [-1, 0, 0, 0]: no scheme and zero-length parts.
        if (TextUtils.isEmpty(str)) {
            indices[0] = -1;
            return indices;
        }
        int length = str.length();
        int fragmentIndex = str.indexOf('#');
        if (fragmentIndex != -1) {
            length = fragmentIndex;
        }
        int queryIndex = str.indexOf('?');
        if (queryIndex == -1 || queryIndex > length) {
            queryIndex = length;
        }
        int slashIndex = str.indexOf('/');
        // A ':' counts as the scheme end only before the first '/' and the query; in "a/b:c" the
        // colon follows the slash, so there is no scheme.
        int schemeLimit = slashIndex == -1 || slashIndex > queryIndex ? queryIndex : slashIndex;
        int schemeColon = str.indexOf(':');
        if (schemeColon > schemeLimit) {
            schemeColon = -1;
        }
        int authorityStart = schemeColon + 2;
        int pathStart;
        if (authorityStart < queryIndex && str.charAt(schemeColon + 1) == '/' && str.charAt(authorityStart) == '/') {
            pathStart = str.indexOf('/', schemeColon + 3);
            if (pathStart == -1 || pathStart > queryIndex) {
                pathStart = queryIndex;
            }
        } else {
            pathStart = schemeColon + 1;
        }
        indices[0] = schemeColon;
        indices[1] = pathStart;
        indices[2] = queryIndex;
        indices[3] = length;
        return indices;
    }

    public static boolean hasScheme(String str) {
        return str != null && indicesOf(str)[0] != -1;
    }

    // Removes "." and ".." segments from the path between offset and limit, in place.
    private static String removeDotSegments(StringBuilder sb, int offset, int limit) {
        if (offset >= limit) {
            return sb.toString();
        }
        if (sb.charAt(offset) == '/') {
            offset++;
        }
        int segmentStart = offset;
        int i = offset;
        while (i <= limit) {
            int nextSegmentStart;
            if (i == limit) {
                nextSegmentStart = i;
            } else if (sb.charAt(i) == '/') {
                nextSegmentStart = i + 1;
            } else {
                i++;
                continue;
            }
            // A lone "." segment is deleted along with its slash, and limit shrinks by the same
            // amount.
            if (i == segmentStart + 1 && sb.charAt(segmentStart) == '.') {
                sb.delete(segmentStart, nextSegmentStart);
                limit -= nextSegmentStart - segmentStart;
                i = segmentStart;
            } else if (i == segmentStart + 2 && sb.charAt(segmentStart) == '.' && sb.charAt(segmentStart + 1) == '.') {
                int prevSegmentStart = sb.lastIndexOf("/", segmentStart - 2) + 1;
                int removeFrom = prevSegmentStart > offset ? prevSegmentStart : offset;
                sb.delete(removeFrom, nextSegmentStart);
                limit -= nextSegmentStart - removeFrom;
                segmentStart = prevSegmentStart;
                i = prevSegmentStart;
            } else {
                i++;
                segmentStart = i;
            }
        }
        return sb.toString();
    }

    public static String resolve(String baseUri, String referenceUri) {
        StringBuilder sb = new StringBuilder();
        if (baseUri == null) {
            baseUri = "";
        }
        if (referenceUri == null) {
            referenceUri = "";
        }
        int[] refIndices = indicesOf(referenceUri);
        if (refIndices[0] != -1) {
            // The reference has its own scheme.
            sb.append(referenceUri);
            removeDotSegments(sb, refIndices[1], refIndices[2]);
            return sb.toString();
        }
        int[] baseIndices = indicesOf(baseUri);
        // An empty reference, or a fragment alone such as "#f", keeps the base up to its fragment
        // and appends the reference.
        if (refIndices[3] == 0) {
            return sb.append(baseUri, 0, baseIndices[3]).append(referenceUri).toString();
        }
        if (refIndices[2] == 0) {
            return sb.append(baseUri, 0, baseIndices[2]).append(referenceUri).toString();
        }
        int refPathStart = refIndices[1];
        if (refPathStart != 0) {
            // The reference has an authority: keep only the base scheme.
            int schemeEnd = baseIndices[0] + 1;
            return removeDotSegments(sb.append(baseUri, 0, schemeEnd).append(referenceUri), refIndices[1] + schemeEnd, schemeEnd + refIndices[2]);
        }
        if (referenceUri.charAt(refPathStart) == '/') {
            // Absolute path: keep the base scheme and authority.
            int authorityEnd = baseIndices[1];
            return removeDotSegments(sb.append(baseUri, 0, authorityEnd).append(referenceUri), authorityEnd, refIndices[2] + authorityEnd);
        }
        int basePathStart = baseIndices[1];
        if (baseIndices[0] + 2 < basePathStart && basePathStart == baseIndices[2]) {
            // The base has an authority but an empty path.
            return removeDotSegments(sb.append(baseUri, 0, basePathStart).append('/').append(referenceUri), basePathStart, refIndices[2] + basePathStart + 1);
        }
        int lastSlash = baseUri.lastIndexOf('/', baseIndices[2] - 1);
        int baseLimit = lastSlash == -1 ? baseIndices[1] : lastSlash + 1;
        return removeDotSegments(sb.append(baseUri, 0, baseLimit).append(referenceUri), baseIndices[1], baseLimit + refIndices[2]);
    }

    public static Uri resolveUri(String str, String str2) {
        return Uri.parse(resolve(str, str2));
    }

    /**
     * Ends the URL with '/', as Retrofit requires of a base URL, so relative paths resolve below it.
     */
    public static String normalize(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
