/*
 * Identifies a class by its dotted, fully qualified name string, where the empty string is the
 * root. Parent and short name are split off on first access and cached in transient fields, unless
 * a constructor or child() supplied them. Equality and hashing use only the name string.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class ClassId {
    public static final Companion COMPANION = new Companion(null);
    private static final Name ROOT_NAME = Name.special("<root>");
    private static final Pattern DOT_PATTERN = Pattern.compile("\\.");
    private final String fqName;
    /**
     * Filled by initParentAndName or by a constructor; the packageCache field is filled by
     * getPackage or the two-argument constructor.
     */
    private transient ClassId parentCache;
    private transient Name shortNameCache;
    private transient FqName packageCache;

    private ClassId(String fqName, ClassId parent, Name shortName) {
        this.fqName = fqName;
        this.parentCache = parent;
        this.shortNameCache = shortName;
    }

    public ClassId(String fqName, ClassId parent, Name shortName, DefaultConstructorMarker marker) {
        this(fqName, parent, shortName);
    }

    public ClassId(String fqName) { this.fqName = fqName; }
    public ClassId(String fqName, FqName packageCache) {
        this.fqName = fqName;
        this.packageCache = packageCache;
    }

    /**
     * Recurses up to the root, then appends short names on the way back, so "a.b.C" yields [a, b,
     * C] and the root yields an empty list.
     */
    private static final List segments(ClassId classId) {
        if (classId.isRoot()) return new ArrayList();
        List list = segments(classId.getParent());
        list.add(classId.getShortName());
        return list;
    }

    /**
     * Splits at the last unquoted dot, so "a.b.C" gives short name C and parent "a.b". A name with
     * no such dot gets the root as its parent. Parents created here split themselves only when
     * asked.
     */
    private final void initParentAndName() {
        int lastDotIndex = lastDotIndex(this.fqName);
        if (lastDotIndex >= 0) {
            String substring = this.fqName.substring(lastDotIndex + 1);
            this.shortNameCache = Name.guessByFirstCharacter(substring);
            String substring2 = this.fqName.substring(0, lastDotIndex);
            this.parentCache = new ClassId(substring2);
        } else {
            this.shortNameCache = Name.guessByFirstCharacter(this.fqName);
            this.parentCache = new ClassId("");
        }
    }

    /**
     * Scans right to left and toggles a flag at each backtick, so dots inside backticks are
     * skipped; "a.`b.c`" returns 1. Returns -1 if there is no unquoted dot.
     */
    private final int lastDotIndex(String name) {
        int quoteCount = 0;
        for (int i = name.length() - 1; i >= 0; i--) {
            char charAt = name.charAt(i);
            if (charAt == '.' && quoteCount == 0) return i;
            if (charAt == '`') { quoteCount ^= 1; }
            else if (charAt == '\\') { i--; }
        }
        return -1;
    }

    public final String getFqName() { return this.fqName; }

    /** Returns the classId with the given {@code shortName} added to the end of this classId. */
    public final ClassId child(Name shortName) {
        // Children of the root get no leading dot: root.child(x) is "x", while "a.b".child(x) is
        // "a.b.x". The new id caches this id as its parent.
        String fqName = isRoot() ? shortName.asString() : this.fqName + "." + shortName.asString();
        return new ClassId(fqName, this, shortName);
    }

    /**
     * True once a package is cached, or when the '<' search in the name returns a negative index.
     */
    public final boolean isSafe() {
        return this.packageCache != null || StringExtensions.indexOf(getFqName(), '<', 0, false, 6, null) < 0;
    }

    public final boolean isRoot() { return this.fqName.length() == 0; }

    /**
     * The root has no parent, so it throws IllegalStateException.
     */
    public final ClassId getParent() {
        ClassId classId = this.parentCache;
        if (classId != null) return classId;
        if (!isRoot()) {
            initParentAndName();
            return this.parentCache;
        }
        throw new IllegalStateException("root".toString());
    }

    public final List getSegments() { return segments(this); }

    public final Name getShortName() {
        Name shortName = this.shortNameCache;
        if (shortName != null) return shortName;
        if (!isRoot()) {
            initParentAndName();
            return this.shortNameCache;
        }
        throw new IllegalStateException("root".toString());
    }

    public final Name getShortNameOrRoot() {
        return isRoot() ? ROOT_NAME : getShortName();
    }

    /**
     * Compares only the text before the first dot with the segment. "a.b" matches "a" but not
     * "ab", because the lengths must match before the region check runs.
     */
    public final boolean startsWithSegment(Name segment) {
        if (isRoot()) return false;
        int dotIndex = StringExtensions.indexOf(this.fqName, '.', 0, false, 6, null);
        int endIndex = dotIndex == -1 ? this.fqName.length() : dotIndex;
        String first = segment.asString();
        return endIndex == first.length() && StringExtensions.regionMatches(this.fqName, 0, first, 0, endIndex, false, 16, null);
    }

    /**
     * Builds the FqName from the whole name string and caches it, after which isSafe returns true.
     */
    public final FqName getPackage() {
        FqName cached = this.packageCache;
        if (cached == null) {
            cached = new FqName(this.fqName);
            this.packageCache = cached;
        }
        return cached;
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof ClassId) && Intrinsics.areEqual(this.fqName, ((ClassId) obj).fqName));
    }

    public int hashCode() { return this.fqName.hashCode(); }

    public String toString() {
        return isRoot() ? ROOT_NAME.asString() : this.fqName;
    }

    public static final class Companion {
        private Companion() {}
        /**
         * One-segment id with a fresh root parent and this name already cached, so no split is
         * needed later.
         */
        public final ClassId fromTopLevel(Name name) {
            return new ClassId(
                name.asString(),
                new ClassId(""),
                name,
                null
            );
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
