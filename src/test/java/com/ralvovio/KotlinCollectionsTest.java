/*
 * Tests for collection, path, lazy-value and enum helpers that sit on Kotlin standard library
 * types. They cover a line splitter, in-place list reversal, a mutable long holder, and a values
 * view that reads and removes through a MapBuilder. They also cover an abstract list that forwards
 * to getSize and removeAt, a value-equal pair, path splitting, a lazy value computed once, set
 * building and freezing, sort specifications, and the static EnumEntries fields of three enums.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import kotlin.collections.builders.MapBuilder;
import kotlin.enums.EnumEntries;
import kotlin.io.FilePathComponents;
import org.junit.Test;

public class KotlinCollectionsTest {
    @Test
    public void lineIteratorSplitsOnEveryLineBreak() {
        List<String> lines = new ArrayList<>();
        // The input uses \n, \r\n and \r in turn, and ends with a newline.
        LineIterator iterator = new LineIterator("a\nb\r\nc\rd\n");
        iterator.forEachRemaining(lines::add);
        // Each of the three break styles ends a line, and the trailing newline yields a final
        // empty line, so there are five items.
        assertEquals(Arrays.asList("a", "b", "c", "d", ""), lines);
        // Once the lines are used up, next throws rather than returning null.
        assertThrows(NoSuchElementException.class, iterator::next);
    }

    @Test
    public void listUtilsReversesInPlace() {
        List<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3));
        ListUtils.reverseList(list);
        assertEquals(Arrays.asList(3, 2, 1), list);
    }

    @Test
    public void longHolderPrintsItsValue() {
        LongHolder holder = new LongHolder();
        // The field is public and mutable, so it is changed directly and toString prints the new
        // decimal value.
        holder.value += 42;
        assertEquals("42", holder.toString());
    }

    @Test
    public void mapValuesViewReadsAndRemovesThroughTheMap() {
        MapBuilder map = new MapBuilder();
        map.put("a", 1);
        map.put("b", 2);
        // Keys a and c share the value 1, so the view holds a duplicate.
        map.put("c", 1);
        MapValuesView values = new MapValuesView(map);
        assertEquals(3, values.size());
        assertTrue(values.contains(2));
        // Removing the value 1 drops just one mapping. The size goes from 3 to 2, and the other
        // key still maps to 1.
        assertTrue(values.remove(1));
        assertEquals(2, map.size());
        assertTrue(map.containsValue(1));
        // The view does not support adding.
        assertThrows(UnsupportedOperationException.class, () -> values.add(3));
        // Once build has frozen the map, removeAll through the view throws, even though 9 is not
        // in the map.
        map.build();
        assertThrows(UnsupportedOperationException.class, () -> values.removeAll(Collections.singleton(9)));
    }

    @Test
    public void markerListForwardsSizeAndRemove() {
        List<Object> backing = new ArrayList<>(Arrays.asList("x", "y"));
        // Only getSize, removeAt and get are supplied here, and size and remove(int) are expected
        // to route to them.
        MarkerList list = new MarkerList() {
            @Override
            public int getSize() {
                return backing.size();
            }

            @Override
            public Object removeAt(int index) {
                return backing.remove(index);
            }

            @Override
            public Object get(int index) {
                return backing.get(index);
            }
        };
        assertEquals(2, list.size());
        // remove(0) returns the element taken from the backing list, and the list then reads as
        // the single remaining element.
        assertEquals("x", list.remove(0));
        assertEquals(Collections.singletonList("y"), list);
    }

    @Test
    public void pairComparesItsComponents() {
        // new String makes a distinct but equal object, so equality has to compare contents and
        // not identity.
        Pair<String, Integer> pair = new Pair<>(new String("a"), 1);
        assertEquals(new Pair<>("a", 1), pair);
        assertNotEquals(new Pair<>("a", 2), pair);
        // A null first component adds nothing to the hash, so the result is just the hash of 2,
        // which is 2.
        assertEquals(2, new Pair<>(null, 2).hashCode());
        assertEquals("(a, 1)", pair.toString());
    }

    @Test
    public void pathUtilsSplitsRootAndSegments() {
        // The root of an absolute path is "/", and the remaining names become one File each.
        FilePathComponents parts = PathUtils.splitPath(new File("/usr/lib"));
        assertEquals(new File("/"), parts.getRoot());
        assertEquals(Arrays.asList(new File("usr"), new File("lib")), parts.getSegments());
        // The root on its own has no segments.
        assertTrue(PathUtils.splitPath(new File("/")).getSegments().isEmpty());
        assertTrue(PathUtils.isAbsolutePath(new File("/usr")));
        assertFalse(PathUtils.isAbsolutePath(new File("usr/lib")));
    }

    @Test
    public void safeLazyComputesOnce() {
        int[] calls = {0};
        // The counter shows how many times the initializer has run, and the text it returns
        // includes that count.
        SafeLazyImpl<Object> lazy = new SafeLazyImpl<>(() -> "v" + ++calls[0]);
        // Before the first getValue, toString gives a fixed message instead of forcing the
        // computation.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertFalse(lazy.isInitialized());
        assertEquals("v1", lazy.getValue());
        // The second read returns "v1" again, so the initializer ran only once.
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.toString());
        // A null result still marks the value as initialized, so null is not used to mean "not yet
        // computed".
        SafeLazyImpl<Object> nullValue = new SafeLazyImpl<>(() -> null);
        assertNull(nullValue.getValue());
        assertTrue(nullValue.isInitialized());
    }

    @Test
    public void setUtilsBuildsAndFreezesASet() {
        Set set = SetUtils.newSet();
        set.add("a");
        // The duplicate "a" is ignored, so the built set has two elements.
        set.add("a");
        set.add("b");
        // unwrap returns a set that cannot be changed.
        Set built = SetUtils.unwrap(set);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), built);
        assertThrows(UnsupportedOperationException.class, () -> built.add("c"));
        // unwrap only accepts sets made by newSet, and a plain HashSet fails the cast.
        assertThrows(ClassCastException.class, () -> SetUtils.unwrap(new HashSet()));
        assertEquals(Collections.singleton("x"), SetUtils.singletonSet("x"));
    }

    @Test
    public void sortFactoryBuildsEmptyAndOrderedSorts() {
        Sort empty = SortFactory.emptySort();
        assertTrue(empty.isUnsorted());
        assertTrue(empty.getOrders().isEmpty());
        Sort.Order byName = new Sort.Order("name", SortDirection.ASC);
        Sort.Order byAge = new Sort.Order("age", SortDirection.DESC);
        // sortOf keeps its arguments in the order given.
        SortSpec sort = SortFactory.sortOf(byName, byAge);
        assertFalse(sort.isUnsorted());
        assertEquals(Arrays.asList(byName, byAge), sort.getOrders());
    }

    @Test
    public void enumsListTheirEntriesInDeclarationOrder() throws Exception {
        int checked = 0;
        for (Class<?> type : Arrays.asList(Severity.class, SourceOrigin.class, Variance.class)) {
            // Each enum's static EnumEntries field is found by its type, because its name is not
            // used.
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == EnumEntries.class) {
                    // The field is not public, so access must be enabled before reading it.
                    field.setAccessible(true);
                    assertEquals(Arrays.asList(type.getEnumConstants()), field.get(null));
                    checked++;
                }
            }
        }
        // Three such fields are found across the three enums.
        assertEquals(3, checked);
    }
}
