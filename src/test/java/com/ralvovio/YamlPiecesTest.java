/*
 * Tests YAML pieces built on SnakeYAML: a dumper that writes maps in block or flow style and loads
 * them back, its check that indicator indent stays below indent, and small event and node types
 * for aliases, document ends, mappings and implicit flags.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;
import org.yaml.snakeyaml.resolver.Resolver;

public class YamlPiecesTest {
    @Test
    public void yamlDumperDumpsBlockMapAndLoadsItBack() {
        // LinkedHashMap keeps port before proxies, which the expected text relies on.
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("port", 7890);
        profile.put("proxies", Arrays.asList("a", "b"));
        YamlDumper yaml = new YamlDumper();
        String text = yaml.dump(profile);
        assertEquals("port: 7890\nproxies:\n- a\n- b\n", text);
        assertEquals(profile, yaml.load(text));
        // Flow style is chosen for this one call. The following plain dump still gives the block
        // text, so the per-call style does not carry over.
        assertEquals("{port: 7890, proxies: [a, b]}\n",
                yaml.dumpWithStyle(profile, Tag.MAP, DumperOptions.FlowStyle.FLOW));
        assertEquals(text, yaml.dump(profile));
    }

    @Test
    public void yamlDumperRefusesIndicatorIndentNotBelowIndent() {
        DumperOptions options = new DumperOptions();
        // An indicator indent of 2 equals the default indent of 2, so the constructor is expected
        // to throw, since the indicator indent must stay below the indent.
        options.setIndicatorIndent(2);
        assertThrows(YAMLException.class, () -> new YamlDumper(new Constructor(), new Representer(),
                options, new LoaderOptions(), new Resolver()));
    }

    @Test
    public void eventsAndNodes() {
        // Only a null anchor is refused, with the exact message checked next. The start and end
        // marks may be null.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> new AliasAnchor(null, null, null));
        assertEquals("anchor is not specified for alias", refused.getMessage());
        assertEquals(Event.ID.Alias, new AliasAnchor("id1", null, null).getEventId());
        DocumentEndEvent end = new DocumentEndEvent(null, null, true);
        assertTrue(end.isExplicit() && end.is(Event.ID.DocumentEnd));

        ScalarNode key = new ScalarNode(Tag.STR, "port", null, null, DumperOptions.ScalarStyle.PLAIN);
        ScalarNode value = new ScalarNode(Tag.INT, "7890", null, null, DumperOptions.ScalarStyle.PLAIN);
        List<NodeTuple> tuples = new ArrayList<>(Arrays.asList(new NodeTuple(key, value)));
        MapNode node = new MapNode(Tag.MAP, tuples, DumperOptions.FlowStyle.BLOCK);
        // setTypes puts String on the key node and Integer on the value node of the single pair.
        node.setTypes(String.class, Integer.class);
        assertEquals(String.class, key.getType());
        assertEquals(Integer.class, value.getType());
        assertEquals(NodeId.mapping, node.getNodeId());
        // getItems returns the very list passed in, so later changes to tuples show up in the
        // node.
        assertTrue(node.isResolved() && node.getItems() == tuples);
        assertTrue(node.toString().contains("tag=tag:yaml.org,2002:map, values={ key=<"));
        // A null flow style and a null value list are each rejected with NullPointerException.
        assertThrows(NullPointerException.class, () -> node.setFlowStyle(null));
        assertThrows(NullPointerException.class, () -> new MapNode(Tag.MAP, null, DumperOptions.FlowStyle.BLOCK));
        assertEquals("implicit=[true, false]", new ImplicitPair(true, false).toString());
    }
}
