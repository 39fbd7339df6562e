/*
 * Tests for a set of small JSON and collection helpers. The helpers are a JSON writer that builds
 * a tree in memory, and an exclusion filter that decides from modifiers and class kind and also
 * serves as a Gson adapter factory. The rest are boolean, callable and ticker utilities, an
 * immutable multimap builder with optional key and value comparators, and an array-backed list
 * that shows only a set number of slots. Each test builds its own fixtures, and no state is shared
 * between tests.
 */
package com.ralvovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Since;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.Test;

public class GsonGuavaPiecesTest {
    static class Sample {
        transient int cache;
        static int shared;
        @Since(2.0) int port;
    }

    /**
     * This is a non-static inner class, and with the same flag it is not excluded, unlike the
     * anonymous class below.
     */
    class Inner {
    }

    @Test
    public void jsonTreeWriterBuildsATree() throws IOException {
        JsonTreeWriter writer = new JsonTreeWriter();
        // The whole document is built in one chain of calls, and the long 7890L is written without
        // a decimal point.
        writer.beginObject().name("port").value(7890L).name("rules").beginArray()
                .value("a").value(true).nullValue().endArray().name("ratio").value(0.5).endObject();
        JsonElement2 tree = writer.get();
        assertEquals("{\"port\":7890,\"rules\":[\"a\",true,null],\"ratio\":0.5}", tree.toString());
        assertTrue(tree.getAsJsonObject().isJsonObject());
        // The message starts with the tree's own JSON text, so the object's opening brace follows
        // the prefix.
        IllegalStateException notArray = assertThrows(IllegalStateException.class, tree::getAsJsonArray);
        assertTrue(notArray.getMessage().startsWith("Not a JSON Array: {"));
        // NaN is refused by a fresh writer before any structure is opened.
        assertThrows(IllegalArgumentException.class, () -> new JsonTreeWriter().value(Double.valueOf(Double.NaN)));
        // An array is left open here, so the writer never reaches a complete document.
        JsonTreeWriter open = new JsonTreeWriter();
        open.beginArray();
        // Naming a member is only legal directly inside an object, so it fails inside the array.
        assertThrows(IllegalStateException.class, () -> open.name("x"));
        assertThrows(IllegalStateException.class, open::get);
        // Both get and close fail while the array is still open.
        assertThrows(IOException.class, open::close);
    }

    @Test
    public void typeExclusionFilterSkipsByModifiersAndClassKind() throws Exception {
        TypeExclusionFilter filter = TypeExclusionFilter.DEFAULT;
        assertTrue(filter.excludeField(Sample.class.getDeclaredField("cache"), true));
        assertTrue(filter.excludeField(Sample.class.getDeclaredField("shared"), false));
        assertFalse(filter.excludeField(Sample.class.getDeclaredField("port"), true));
        Object anonymous = new Object() {
        };
        assertTrue(filter.excludeClass(anonymous.getClass(), true));
        assertFalse(filter.excludeClass(Inner.class, true));
        Gson gson = new Gson();
        // For an excluded class, create returns an adapter that writes "null" and reads any input
        // as null, discarding it.
        TypeAdapter adapter = filter.create(gson, TypeToken.get(anonymous.getClass()));
        assertEquals("null", adapter.toJson(anonymous));
        assertNull(adapter.fromJson("{\"a\":[1,2]}"));
        // For a class that is not excluded the factory returns null, so Gson goes on to its other
        // adapter factories.
        assertNull(filter.create(gson, TypeToken.get(Sample.class)));
    }

    @Test
    public void booleansCallablesAndTicker() throws Exception {
        // false orders before true, so comparing false with true gives -1.
        assertEquals(-1, Booleans.compare(false, true));
        assertEquals(0, Booleans.compare(true, true));
        assertTrue(Booleans.contains(new boolean[] {false, true}, true));
        assertFalse(Booleans.contains(new boolean[] {false}, true));
        assertEquals("v", Callables.callableOf("v").call());
        // The time is taken before reading the ticker, so a ticker driven by the same nanosecond
        // clock cannot read lower.
        long before = System.nanoTime();
        assertSame(Ticker.systemTicker(), Ticker.systemTicker());
        assertTrue(Ticker.systemTicker().read() >= before);
    }

    @Test
    public void immutableMultimapGroupsValuesPerKey() {
        ImmutableMultimap.Builder builder = new ImmutableMultimap.Builder() {
        };
        // Keys keep the order they were first added (b, then a), and values are grouped under
        // their key, so b holds 2 and 3 and a holds 1.
        ImmutableMultimap map = builder.put("b", 2).put("a", 1).put("b", 3).build();
        assertEquals(3, map.size());
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.keySet()));
        // Values flatten key by key, giving 2, 3, 1 and not insertion order.
        assertEquals(Arrays.asList(2, 3, 1), new ArrayList<>(map.values()));
        assertEquals("[b=2, b=3, a=1]", new ArrayList<>(map.entries()).toString());
        assertTrue(map.containsEntry("b", 3) && map.containsValue(1) && !map.containsValue(null));
        assertTrue(map.entries().contains(Maps.immutableEntry("a", 1)));
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 4));
        assertThrows(NullPointerException.class, () -> builder.put("c", null));
        // The builder still holds its three entries, so it can be rebuilt. With values reversed
        // per key, b gives 3, 2 and a gives 1, and keys stay b, a.
        builder.valueComparator = Comparator.reverseOrder();
        assertEquals(Arrays.asList(3, 2, 1), new ArrayList<>(builder.build().values()));
        // Sorting keys naturally moves a before b.
        builder.keyComparator = Comparator.naturalOrder();
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(builder.build().keySet()));
    }

    @Test
    public void regularImmutableListReadsOnlyLiveSlots() {
        // The length of 2 hides the third slot, so "spare" is never seen through the list.
        RegularImmutableList list = new RegularImmutableList(new Object[] {"x", "y", "spare"}, 2);
        assertEquals(Arrays.asList("x", "y"), new ArrayList<>(list));
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        Object[] copy = new Object[4];
        // Copying starts at offset 1 and returns the next free index, 1 + 2 = 3.
        assertEquals(3, list.copyIntoArray(copy, 1));
        assertArrayEquals(new Object[] {null, "x", "y", null}, copy);
        assertEquals(0, RegularImmutableList.EMPTY.size());
        // A null stored in a live slot makes get throw rather than return null.
        assertThrows(NullPointerException.class, () -> new RegularImmutableList(new Object[] {null}, 1).get(0));
    }
}
