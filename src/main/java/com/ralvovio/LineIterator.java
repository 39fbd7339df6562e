/*
 * Splits a character sequence into lines lazily, with \n, \r and \r\n as separators that are left
 * out of the returned strings. hasNext scans forward from nextStart to the next separator and
 * caches where the line ends and how long the separator is. next returns that span and moves past
 * the separator. A separator length of -1 marks that the last line was found, so the following
 * hasNext ends iteration.
 */
package com.ralvovio;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.markers.KMappedMarker;


/**
 * An iterator over the lines in a character sequence.
 */
final class LineIterator implements Iterator<String>, KMappedMarker {

    private static final Marker MARKER = new Marker(null);
    private final CharSequence text;
    // 0: next line not computed yet, 1: next line ready, 2: no more lines
    private int state;
    private int nextStart;
    private int lineEnd;
    private int separatorLength;

    public LineIterator(final CharSequence text) {
        this.text = text;
    }

    @Override
    public String next() {
        if (!hasNext()) throw new NoSuchElementException();
        state = 0;
        final int start = nextStart;
        final int end = lineEnd;
        // For "a\r\nb", the first line ends at 1 with separator length 2, so the next line starts
        // at 3. After the last line this value is not used, because hasNext stops first.
        nextStart = separatorLength + end;
        return text.subSequence(start, end).toString();
    }

    @Override
    public boolean hasNext() {
        if (state == 0) {
            // The scan that found the last line left -1 here. State 2 then makes every later call
            // return false without scanning again.
            if (separatorLength < 0) {
                state = 2;
                return false;
            } else {
                int ending;
                int newSeparatorLength;
                
                // Empty text still yields one empty line, and text ending in a separator yields a
                // final empty line. For example, "a\n" gives "a" and then "".
                final int length = this.text.length();
                // without a line break the rest of the text is the last line
                newSeparatorLength = -1;
                ending = length;
                for (int i = nextStart; i < length; i++) {
                    char ch = this.text.charAt(i);
                    if (ch == '\n' || ch == '\r') {
                        ending = i;
                        newSeparatorLength = 1;
                        // A \r directly followed by \n is one two-character separator, so "\r\n"
                        // does not produce an empty line between its two characters.
                        if (ch == '\r') {
                            final int newlineIndex = i + 1;
                            if (newlineIndex < this.text.length() && this.text.charAt(newlineIndex) == '\n') {
                                newSeparatorLength = 2;
                            }
                        }
                    } else {
                        continue;
                    }
                    break;
                }
                state = 1;
                separatorLength = newSeparatorLength;
                lineEnd = ending;
                return true;
            }
        }
        return state == 1;
    }

    /**
     * Throws an [UnsupportedOperationException].
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    private static final class Marker {
        private Marker() {
        }

        public Marker(DefaultConstructorMarker marker) {
            this();
        }
    }

}
