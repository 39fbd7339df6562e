/*
 * Exposes a java.io.File as document metadata. Size, modification time and type are read from the
 * file on every call, while tags, id and name come from the constructor, and a null id or name
 * falls back to the file's own name.
 */
package com.ralvovio;

import android.provider.DocumentsContract;

import java.io.File;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileDocument implements DocumentMetadata {
    private final File file;
    private final Set tags;
    private final String explicitId;
    private final String explicitName;

    public FileDocument(
            File file,
            Set tags,
            String explicitId,
            String explicitName) {
        this.file = file;
        this.tags = tags;
        this.explicitId = explicitId;
        this.explicitName = explicitName;
    }

    public final File getFile() {
        return file;
    }

    @Override
    public long getSize() {
        return file.length();
    }

    @Override
    public long getLastModified() {
        return file.lastModified();
    }

    @Override
    public String getMimeType() {
        // Any non-directory is reported as text/plain, whatever its content or extension.
        return file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "text/plain";
    }

    @Override
    public Set getTags() {
        // Returns the same Set instance that was passed to the constructor.
        return tags;
    }

    @Override
    public String getId() {
        // For a file named notes.txt and a null id, this returns notes.txt.
        return explicitId == null ? file.getName() : explicitId;
    }

    @Override
    public String getName() {
        return explicitName == null ? file.getName() : explicitName;
    }

    // Bits 4 and 8 of the mask drop the given id and name so the file name is used instead.
    public FileDocument(File file, Set tags, String explicitId, String explicitName, int mask, DefaultConstructorMarker marker) {
        this(
                file,
                tags,
                (mask & 4) != 0 ? null : explicitId,
                (mask & 8) != 0 ? null : explicitName
        );
    }
}
