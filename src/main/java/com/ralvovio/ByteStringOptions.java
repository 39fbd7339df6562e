/*
 * Compiles a set of byte strings into an int-array trie keyed byte by byte, and exposes the
 * options as a read-only list in the caller's order. Factory.build sorts a copy, maps each sorted
 * position back to its original index, rejects empty and duplicate options, and drops shadowed
 * ones. It then has buildTrie write nodes depth-first into an okio Buffer, which is read back as
 * ints. The stored options array and the indexes written into the trie share the caller's
 * ordering, so an index found in the trie can be passed straight to get.
 */
package com.ralvovio;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import okio.Buffer;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class ByteStringOptions extends AbstractList implements RandomAccess {

    private final ByteString[] options;
    /**
     * Flattened trie of ints. A select node is [choiceCount, prefixIndex, choice bytes..., next
     * slots...] and a scan node is [-byteCount, prefixIndex, bytes..., one next slot]. Each next
     * slot holds either an option index (zero or more) or the negated int offset of a child node,
     * and prefixIndex is -1 when no option ends at that node.
     */
    private final int[] trie;

    public static final Factory FACTORY = new Factory(null);

    /**
     * Shortcut for FACTORY.build; the same inputs are rejected there.
     */
    public static final ByteStringOptions of(ByteString... byteStrings) {
        return FACTORY.build(byteStrings);
    }

    /**
     * Public entry that Factory calls with a null marker; it only delegates, storing both arrays
     * as given.
     */
    public ByteStringOptions(ByteString[] byteStrings, int[] trie, DefaultConstructorMarker marker) {
        this(byteStrings, trie);
    }

    private ByteStringOptions(ByteString[] byteStrings, int[] trie) {
        this.options = byteStrings;
        this.trie = trie;
    }

    /**
     * Returns the stored array itself, so writes to it change this list.
     */
    public final ByteString[] getOptions() {
        return this.options;
    }

    public final int[] getTrie() {
        return this.trie;
    }

    @Override
    public int getSize() {
        return this.options.length;
    }

    @Override
    public ByteString get(int index) {
        return this.options[index];
    }

    /**
     * Delegates to AbstractList's linear search, which compares elements with equals.
     */
    public boolean containsOption(ByteString byteString) {
        return super.contains(byteString);
    }

    public int indexOfOption(ByteString byteString) {
        return super.indexOf(byteString);
    }

    public int lastIndexOfOption(ByteString byteString) {
        return super.lastIndexOf(byteString);
    }

    /**
     * Any non-ByteString argument returns false before the typed lookup runs.
     */
    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return containsOption((ByteString) obj);
    }

    /**
     * Returns -1 for non-ByteString arguments; otherwise the first position in caller order.
     */
    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return indexOfOption((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return lastIndexOfOption((ByteString) obj);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ByteStringOptions build(ByteString... byteStrings) {
            // Next write position in the final int array.
            int trieIndex = 0;
            if (byteStrings.length == 0) {
                // With no options the trie is a select node with zero choices and prefix index -1,
                // which matches nothing.
                return new ByteStringOptions(new ByteString[0], new int[]{0, -1}, null);
            }
            // Sorted working copy; the caller's array keeps its order.
            List byteStringList = ArraysKt.toMutableList(byteStrings);
            CollectionsKt.sort(byteStringList);
            Collection placeholders = new ArrayList<>(byteStrings.length);
            for (ByteString byteString : byteStrings) {
                placeholders.add(-1);
            }
            Integer[] integerArray = (Integer[]) placeholders.toArray(new Integer[0]);
            // Entry i will hold the caller's index of the i-th sorted option; each entry starts at
            // -1.
            List results = CollectionsKt.mutableListOf(Arrays.copyOf(integerArray, integerArray.length));
            int index = 0;
            for (ByteString byteString : byteStrings) {
                // For input ["abc", "ab"] the sorted list is ["ab", "abc"], so results becomes [1,
                // 0].
                results.set(CollectionsKt.binarySearch(byteStringList, byteString, 0, byteStringList.size()), index);
                index++;
            }
            ByteString firstOption = (ByteString) byteStringList.get(0);
            // The empty string sorts before any other, so checking the first sorted entry covers
            // the whole set.
            if (firstOption.size() <= 0) {
                String message = "the empty byte string is not a supported option";
                throw new IllegalArgumentException(message);
            }
            // Drop options that are shadowed by a shorter prefix listed earlier.
            int i = 0;
            // Strings that start with a sit directly after it in sorted order, so the inner loop
            // stops at the first one that does not.
            while (i < byteStringList.size()) {
                ByteString a = (ByteString) byteStringList.get(i);
                int next = i + 1;
                int j = next;
                while (j < byteStringList.size()) {
                    ByteString b = (ByteString) byteStringList.get(j);
                    if (!b.startsWith(a)) {
                        break;
                    }
                    // The prefix test has passed, so equal length means equal content.
                    if (b.size() == a.size()) {
                        String message2 = "duplicate option: " + b;
                        throw new IllegalArgumentException(message2);
                    }
                    // For input ["ab", "abc"] results is [0, 1], so "abc" is removed; for ["abc",
                    // "ab"] it is [1, 0] and "abc" stays. After a removal j does not advance,
                    // because the list has shifted left.
                    if (((Number) results.get(j)).intValue() > ((Number) results.get(i)).intValue()) {
                        byteStringList.remove(j);
                        results.remove(j);
                    } else {
                        j++;
                    }
                }
                i = next;
            }
            Buffer trieBytes = new Buffer();
            // The root node starts at int offset 0 and covers the whole pruned list from byte
            // offset 0.
            buildTrie(0L, trieBytes, 0, byteStringList, 0, byteStringList.size(), results);
            // Every write went through writeInt, so the byte count divides evenly into ints.
            int[] trieArray = new int[(int) sizeInInts(trieBytes)];
            while (!trieBytes.exhausted()) {
                trieArray[trieIndex] = trieBytes.readInt();
                trieIndex++;
            }
            // A copy in the caller's order, so get(i) returns the option whose index i the trie
            // holds.
            return new ByteStringOptions(Arrays.copyOf(byteStrings, byteStrings.length), trieArray, null);
        }

        /**
         * Builds the portion of the trie between [fromIndex] and [toIndex]. It is depth-first, with
         * each list of children immediately followed by each of the children.
         *
         * @param stringsOffset the number of bytes of the ByteStrings that should be skipped when
         * constructing a trie node.
         */
        private final void buildTrie(
                long trieOffset,
                Buffer node,
                int stringsOffset,
                List byteStrings,
                int fromIndex,
                int toIndex,
                List indexes
        ) {
            // Index of an option ending exactly at stringsOffset, or -1; it becomes the node's
            // prefixIndex.
            int score;
            // Both checks require a non-empty range in which every string is at least
            // stringsOffset bytes long.
            if (fromIndex >= toIndex) {
                String message = "Failed requirement.";
                throw new IllegalArgumentException(message);
            }
            for (int i = fromIndex; i < toIndex; i++) {
                ByteString byteString = (ByteString) byteStrings.get(i);
                if (byteString.size() < stringsOffset) {
                    String message2 = "Failed requirement.";
                    throw new IllegalArgumentException(message2);
                }
            }
            ByteString from = (ByteString) byteStrings.get(fromIndex);
            ByteString to = (ByteString) byteStrings.get(toIndex - 1);

            // The one string ending here sorts first; it is consumed as the prefix match and the
            // node is built from the rest. Such a range always has further strings after it, so
            // fromIndex stays in range.
            if (stringsOffset == from.size()) {
                score = ((Number) indexes.get(fromIndex)).intValue();
                fromIndex++;
                from = (ByteString) byteStrings.get(fromIndex);
            } else {
                score = -1;
            }
            // The range differs at this byte, so a select node is written with one choice per
            // distinct byte.
            if (from.getByte(stringsOffset) != to.getByte(stringsOffset)) {
                int selectChoiceCount = 1;
                // Equal bytes are adjacent in sorted order, so counting changes between neighbours
                // counts the distinct bytes.
                for (int i = fromIndex + 1; i < toIndex; i++) {
                    if (((ByteString) byteStrings.get(i - 1)).getByte(stringsOffset) != ((ByteString) byteStrings.get(i)).getByte(stringsOffset)) {
                        selectChoiceCount++;
                    }
                }
                // Children go after this node's 2-int header, its choice bytes and its next slots.
                // For options ["a", "b"] at the root this is 0 + 0 + 2 + 4 = 6, and the whole trie
                // becomes [2, -1, 97, 98, 0, 1].
                long childNodesOffset = trieOffset + sizeInInts(node) + 2 + selectChoiceCount * 2;
                node.writeInt(selectChoiceCount);
                node.writeInt(score);
                for (int i = fromIndex; i < toIndex; i++) {
                    byte byteChar = ((ByteString) byteStrings.get(i)).getByte(stringsOffset);
                    if (i == fromIndex || byteChar != ((ByteString) byteStrings.get(i - 1)).getByte(stringsOffset)) {
                        // Written unsigned, as 0 to 255.
                        node.writeInt(byteChar & 0xff);
                    }
                }
                Buffer childNodes = new Buffer();
                int rangeToIndex;
                // Walks each run of strings that share the byte at stringsOffset; rangeToIndex
                // marks where the run ends.
                for (int rangeFromIndex = fromIndex; rangeFromIndex < toIndex; rangeFromIndex = rangeToIndex) {
                    byte rangeByte = ((ByteString) byteStrings.get(rangeFromIndex)).getByte(stringsOffset);
                    int scan;
                    int afterFrom = scan = rangeFromIndex + 1;
                    while (true) {
                        if (scan >= toIndex) {
                            rangeToIndex = toIndex;
                            break;
                        }
                        if (rangeByte != ((ByteString) byteStrings.get(scan)).getByte(stringsOffset)) {
                            rangeToIndex = scan;
                            break;
                        }
                        scan++;
                    }
                    // A run holding one string that ends right after this byte becomes a leaf with
                    // that string's option index; any other run gets a child node.
                    if (afterFrom == rangeToIndex && stringsOffset + 1 == ((ByteString) byteStrings.get(rangeFromIndex)).size()) {
                        node.writeInt(((Number) indexes.get(rangeFromIndex)).intValue());
                    } else {
                        // Negated absolute offset of the child, which is where childNodes lands
                        // once it is appended after this node.
                        node.writeInt((int) (childNodesOffset + sizeInInts(childNodes)) * -1);
                        buildTrie(childNodesOffset, childNodes, stringsOffset + 1, byteStrings, rangeFromIndex, rangeToIndex, indexes);
                    }
                }
                // Children follow the whole node, matching the offsets computed above.
                node.write(childNodes, childNodes.size());
                return;
            }
            // Every string shares this byte, so a scan node covers the longest prefix that the
            // first and last strings share; in sorted order, all strings in the range share it.
            int min = Math.min(from.size(), to.size());
            int scanByteCount = 0;
            for (int i = stringsOffset; i < min && from.getByte(i) == to.getByte(i); i++) {
                scanByteCount++;
            }
            // The 2-int header, the scanned bytes and one next slot. For ["ab", "ac"] the root
            // scans 1 byte and its children start at 4, giving the trie [-1, -1, 97, -4, 2, -1,
            // 98, 99, 0, 1].
            long childNodesOffset = trieOffset + sizeInInts(node) + 2 + scanByteCount + 1L;
            node.writeInt(-scanByteCount);
            node.writeInt(score);
            int prefixEnd = scanByteCount + stringsOffset;
            for (int i = stringsOffset; i < prefixEnd; i++) {
                node.writeInt(from.getByte(i) & 0xff);
            }
            // A lone remaining string must end exactly where the scan stops, and its option index
            // fills the next slot.
            if (fromIndex + 1 == toIndex) {
                if (prefixEnd != ((ByteString) byteStrings.get(fromIndex)).size()) {
                    String message3 = "Check failed.";
                    throw new IllegalStateException(message3);
                }
                node.writeInt(((Number) indexes.get(fromIndex)).intValue());
                return;
            }
            Buffer childNodes = new Buffer();
            node.writeInt((int) (sizeInInts(childNodes) + childNodesOffset) * -1);
            buildTrie(childNodesOffset, childNodes, prefixEnd, byteStrings, fromIndex, toIndex, indexes);
            node.write(childNodes, childNodes.size());
        }

        /**
         * These buffers only receive whole ints, so dividing the byte count by 4 is exact.
         */
        private final long sizeInInts(Buffer buffer) {
            return buffer.size() / 4;
        }
    }
}
