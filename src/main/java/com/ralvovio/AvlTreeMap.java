package com.ralvovio;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Map backed by an AVL tree. Each node is also threaded into a circular list around header, and
 * iteration walks that list, so entries come out in insertion order, not key order. Null keys are
 * rejected by put and reported as absent by lookups.
 */
public final class AvlTreeMap
        extends AbstractMap
        implements Serializable {

    /**
     * Casts keys to Comparable, so a non-Comparable key throws ClassCastException.
     */
    private static final Comparator NATURAL_ORDER
            = new Comparator() {
        /**
         * Compare method for natural order.
         */
        public int compareNatural(Comparable c1, Comparable c2) {
            return c1.compareTo(c2);
        }

        /**
         * java.util.Comparator implementation.
         */
        public int compare(Object o1, Object o2) {
            return compareNatural((Comparable) o1, (Comparable) o2);
        }

    };

    Node root;

    int size = 0;

    /**
     * Bumped on every insert, removal or clear, and iterators use it to detect outside changes.
     * Replacing the value of an existing key leaves it unchanged.
     */
    int modCount = 0;

    /**
     * Sentinel of the iteration list, and never part of the tree. header.next is the oldest entry
     * and header.prev the newest; both point to header when the map is empty.
     */
    final Node header;

    /**
     * Compare method.
     */
    Comparator comparator;

    private EntrySet entrySetView;

    private KeySet keySetView;

    public AvlTreeMap() {
        this(NATURAL_ORDER);
    }

    /**
     * A null comparator falls back to natural order.
     */
    public AvlTreeMap(Comparator comparatorParam) {
        header = new Node();

        comparator
                = (comparatorParam == null) ? NATURAL_ORDER : comparatorParam;
    }

    /**
     * Requires root.right to be non-null. The pivot takes root's place and root becomes its left
     * child.
     */
    private void rotateLeft(Node root) {
        Node left = root.left;
        Node pivot = root.right;
        Node pivotLeft = pivot.left;
        Node pivotRight = pivot.right;

        // move the pivot's left child to the root's right
        root.right = pivotLeft;
        // fix the parents
        if (pivotLeft != null) {
            pivotLeft.parent = root;
        }

        replaceInParent(root, pivot);

        // move the root to the pivot's left
        pivot.left = root;
        root.parent = pivot;

        // fix ups heights
        root.height = Math.max(left != null ? left.height : 0,
                pivotLeft != null ? pivotLeft.height : 0) + 1;
        // The pivot's height depends on root's new height, so it must be computed after it.
        pivot.height = Math.max(root.height,
                pivotRight != null ? pivotRight.height : 0) + 1;
    }

    private boolean equal(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    /**
     * Walks from the given node up to the root, fixing heights and rotating wherever the subtree
     * heights differ by two. After an insert, one rotation restores the old height, so the walk
     * stops. After a removal, a rotation may shrink the subtree, so the walk continues.
     */
    private void rebalance(Node unbalanced, boolean insert) {
        for (Node node = unbalanced; node != null; node = node.parent) {
            Node left = node.left;
            Node right = node.right;
            int leftHeight = left != null ? left.height : 0;
            int rightHeight = right != null ? right.height : 0;

            int delta = leftHeight - rightHeight;
            if (delta == -2) {
                Node rightLeft = right.left;
                Node rightRight = right.right;
                int rightRightHeight = rightRight != null ? rightRight.height : 0;
                int rightLeftHeight = rightLeft != null ? rightLeft.height : 0;

                int rightDelta = rightLeftHeight - rightRightHeight;
                // Double rotation when the right child leans left. For example, heights 2 on its
                // left and 1 on its right give rightDelta = 1. On removal, a balanced right child
                // needs only the single rotation.
                if (rightDelta != -1 && (rightDelta != 0 || insert)) {
                    rotateRight(right); // right-left
                    rotateLeft(node);
                } else {
                    rotateLeft(node); // right-right
                }
                if (insert) {
                    break; // no further rotations will be necessary
                }

            } else if (delta == 2) {
                Node leftLeft = left.left;
                Node leftRight = left.right;
                int leftRightHeight = leftRight != null ? leftRight.height : 0;
                int leftLeftHeight = leftLeft != null ? leftLeft.height : 0;

                int leftDelta = leftLeftHeight - leftRightHeight;
                if (leftDelta != 1 && (leftDelta != 0 || insert)) {
                    rotateLeft(left); // left-right
                    rotateRight(node);
                } else {
                    rotateRight(node); // left-left
                }
                if (insert) {
                    break; // no further rotations will be necessary
                }

            } else if (delta == 0) {
                node.height = leftHeight + 1; // leftHeight == rightHeight
                if (insert) {
                    break; // the insert caused balance, so rebalancing is done!
                }

            } else {
                // Leaning by one: after an insert this subtree grew, so the ancestors still need
                // checking.
                node.height = Math.max(leftHeight, rightHeight) + 1;
                if (!insert) {
                    break; // the height hasn't changed, so rebalancing is done!
                }
            }
        }
    }

    /**
     * Puts replacement where node sat in its parent, or makes it the root. It clears node.parent
     * but leaves node's children to the caller.
     */
    private void replaceInParent(Node node, Node replacement) {
        Node parent = node.parent;
        node.parent = null;
        if (replacement != null) {
            replacement.parent = parent;
        }

        if (parent != null) {
            if (parent.left == node) {
                parent.left = replacement;
            } else {
                parent.right = replacement;
            }
        } else {
            root = replacement;
        }
    }

    private void rotateRight(Node root) {
        Node pivot = root.left;
        Node right = root.right;
        Node pivotLeft = pivot.left;
        Node pivotRight = pivot.right;

        // move the pivot's right child to the root's left
        root.left = pivotRight;
        // fix the parents
        if (pivotRight != null) {
            pivotRight.parent = root;
        }

        replaceInParent(root, pivot);

        // move the root to the pivot's right
        pivot.right = root;
        root.parent = pivot;

        // fixup heights
        root.height = Math.max(right != null ? right.height : 0,
                pivotRight != null ? pivotRight.height : 0) + 1;
        pivot.height = Math.max(root.height,
                pivotLeft != null ? pivotLeft.height : 0) + 1;
    }

    /**
     * Binary search from the root. On a miss with create set, it attaches a new node under the
     * last node visited. size and modCount change only when a node is created.
     */
    Node findNode(Object key, boolean create) {

        Comparator comparator = this.comparator;

        Node nearest = root;
        int comparison = 0;

        if (nearest != null) {
            // With the natural order comparator, compare through the key's own compareTo.
            Comparable comparableKey = (comparator == NATURAL_ORDER) ? (Comparable) key : null;

            while (true) {
                comparison = (comparableKey != null)
                        ? comparableKey.compareTo(nearest.key)
                        : comparator.compare(key, nearest.key);

                // We found the requested key.
                if (comparison == 0) {
                    return nearest;
                }

                // If it exists, the key is in a subtree. Go deeper.
                Node child = (comparison < 0) ? nearest.left : nearest.right;
                if (child == null) {
                    break;
                }

                nearest = child;
            }
        }

        // The key doesn't exist in this tree.
        if (!create) {
            return null;
        }

        Node header = this.header;
        Node created;
        if (nearest == null) {

            // On an empty tree no compareTo has run yet, so a non-Comparable key is rejected here
            // instead of being stored.
            if (comparator == NATURAL_ORDER && !(key instanceof Comparable)) {
                throw new ClassCastException(key.getClass().getName() + " is not Comparable");
            }

            // Linking between header.prev and header appends the node at the end of the iteration
            // order.
            created = new Node(nearest, key, header, header.prev);
            root = created;
        } else {
            created = new Node(nearest, key, header, header.prev);
            if (comparison < 0) { // nearest.key is higher
                nearest.left = created;
            } else { // comparison > 0, nearest.key is lower
                nearest.right = created;
            }
            // The new leaf has height 1 and is balanced, so the check starts at its parent.
            rebalance(nearest, true);
        }
        size++;
        modCount++;

        return created;
    }

    /**
     * Matches only when the key is present and the values are equal; two null values count as
     * equal.
     */
    Node findByEntry(Map.Entry entry) {
        Node mine = findByKey(entry.getKey());
        boolean valuesEqual = mine != null && equal(mine.value, entry.getValue());
        return valuesEqual ? mine : null;
    }

    /**
     * A null key, or one the comparator rejects with ClassCastException, is reported as absent
     * instead of throwing.
     */
    Node findByKey(Object key) {
        try {
            return (key != null) ? findNode(key, false) : null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * unlink false is used when the node is only being moved within the tree, so it keeps its
     * place in the iteration list.
     */
    void removeNode(Node node, boolean unlink) {
        if (unlink) {
            // unlink from the iteration-order list
            Node previous = node.prev;
            previous.next = node.next;
            node.next.prev = previous;
        }

        // splice out the node; we replace either this node or its successor
        Node left = node.left;
        Node right = node.right;
        Node originalParent = node.parent;
        if (left != null && right != null) {
            // Takes the neighbour from the taller side, either the predecessor or the successor.
            // That node has at most one child, so the recursive call ends in the simpler branches.
            Node adjacent = (left.height > right.height) ? left.last() : right.first();

            removeNode(adjacent, false); // takes care of rebalance and size--

            int childHeight;
            // Re-read, because the recursive removal may have changed this node's children, for
            // example when the neighbour was the direct child.
            left = node.left;
            if (left != null) {
                childHeight = left.height;
                adjacent.left = left;
                left.parent = adjacent;
                node.left = null;
            } else {
                childHeight = 0;
            }
            int rightHeight = 0;
            right = node.right;
            if (right != null) {
                rightHeight = right.height;
                adjacent.right = right;
                right.parent = adjacent;
                node.right = null;
            }
            adjacent.height = Math.max(childHeight, rightHeight) + 1;
            replaceInParent(node, adjacent);
            // The recursive call has already handled rebalancing, size and modCount.
            return;
        } else if (left != null) {
            replaceInParent(node, left);
            node.left = null;
        } else if (right != null) {
            replaceInParent(node, right);
            node.right = null;
        } else {
            replaceInParent(node, null);
        }

        // originalParent is null when the root was removed, and then the rebalance loop does
        // nothing.
        rebalance(originalParent, false);
        size--;
        modCount++;
    }

    Node removeByKey(Object key) {
        Node node = findByKey(key);
        if (node != null) {
            removeNode(node, true);
        }
        return node;
    }

    /**
     * Returns the number of key-value mappings in this map.
     *
     * @return the number of key-value mappings in this map
     */
    public int size() {
        return size;
    }

    /**
     * Returns the value to which the specified key is mapped,
     * or {@code null} if this map contains no mapping for the key.
     *
     * <p>More formally, if this map contains a mapping from a key
     * {@code k} to a value {@code v} such that {@code key} compares
     * equal to {@code k} according to the map's ordering, then this
     * method returns {@code v}; otherwise it returns {@code null}.
     * (There can be at most one such mapping.)
     *
     * @param key key whose associated value is to be returned
     */
    public Object get(Object key) {
        Node node = findByKey(key);
        return node != null ? node.value : null;
    }

    public boolean containsKey(Object key) {
        return findByKey(key) != null;
    }

    /**
     * Returns the previous value, or null for a new key. The key object already stored is kept
     * when its value is replaced.
     */
    public Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        Node created = findNode(key, true);
        Object result = created.value;
        created.value = value;
        return result;
    }

    /**
     * The header is pointed back at itself, so the iteration list is empty again.
     */
    public void clear() {
        root = null;
        size = 0;
        modCount++;

        // Clear iteration order
        Node header = this.header;
        header.next = header.prev = header;
    }

    public Object remove(Object key) {
        Node node = removeByKey(key);
        return node != null ? node.value : null;
    }

    /**
     * Views are created on first use and cached. They read the map directly rather than a
     * snapshot.
     */
    public Set entrySet() {
        EntrySet result = entrySetView;
        return (result != null) ? result : (entrySetView = new EntrySet());
    }

    public Set keySet() {
        KeySet result = keySetView;
        return (result != null) ? result : (keySetView = new KeySet());
    }

    /**
     * Fails with ConcurrentModificationException if the map changes other than through this
     * iterator's own remove.
     */
    private abstract class LinkedTreeIterator implements Iterator {
        /**
         * The next node to return, or {@code header} for the end.
         */
        Node nextNode = header.next;

        /**
         * The last node returned, or null if none. Used by remove().
         */
        Node lastReturned = null;

        /**
         * The expected modCount.
         */
        int expectedModCount = modCount;

        public final boolean hasNext() {
            return nextNode != header;
        }

        final Node nextEntry() {
            Node entry = nextNode;
            if (entry == header) {
                throw new NoSuchElementException();
            }
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }

            // Advances before returning, so removing the returned entry does not disturb the next
            // step.
            nextNode = entry.next;
            lastReturned = entry;
            return entry;
        }

        public final void remove() {
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            removeNode(lastReturned, true);
            // Cleared so that a second remove without a call to next throws IllegalStateException.
            lastReturned = null;
            expectedModCount = modCount;
        }
    }

    class EntrySet extends AbstractSet {

        /**
         * Returns an iterator over the entries contained in this collection.
         */
        @Override
        public Iterator iterator() {
            return new LinkedTreeIterator() {
                public Map.Entry next() {
                    return nextEntry();
                }
            };
        }

        @Override
        public boolean contains(Object o) {
            return o instanceof Map.Entry && findByEntry((Entry) o) != null;
        }

        @Override
        public boolean remove(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            }

            Node node = findByEntry((Entry) o);
            if (node == null) {
                return false;
            }
            removeNode(node, true);
            return true;
        }

        @Override
        public int size() {
            return size;
        }

        @Override
        public void clear() {
            AvlTreeMap.this.clear();
        }
    }

    /**
     * The nodes and the natural order comparator are not serializable, so a LinkedHashMap with
     * the same entries in the same order is written instead.
     */
    private Object writeReplace() {
        return new LinkedHashMap(this);
    }

    /**
     * This private class represents entries in the tree.
     */
    static final class Node implements Entry {

        /**
         * Pointer to parent.
         */
        Node parent;

        /**
         * Pointer to left child.
         */
        Node left;

        /**
         * Pointer to right child.
         */
        Node right;

        /**
         * Pointer to next node in iteration order.
         */
        Node next;

        /**
         * Pointer to previous node in iteration order.
         */
        Node prev;

        /**
         * The key.
         */
        final Object key;

        /**
         * The value.
         */
        Object value;

        /**
         * The height.
         */
        int height;

        /**
         * Creates the header node.
         */
        Node() {
            // Header node: key null, height 0, linked to itself as an empty circular list.
            this.key = null;
            this.next = this.prev = this;
        }

        /**
         * Create regular Node.
         */
        Node(Node parentParam, Object key, Node next, Node previous) {
            // Regular nodes start as leaves of height 1 and splice themselves between previous and
            // next.
            this.parent = parentParam;
            this.key = key;
            this.height = 1;
            this.next = next;
            this.prev = previous;
            previous.next = this;
            next.prev = this;
        }

        /**
         * Follows the Map.Entry contract: key and value are both compared, and the hash is the XOR
         * of their hashes.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) o;
                return (key == null ? entry.getKey() == null : key.equals(entry.getKey()))
                        && (value == null ? entry.getValue() == null : value.equals(entry.getValue()));
            }
            return false;
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        public Object setValue(Object valueParam) {
            Object oldValue = value;
            value = valueParam;
            return oldValue;
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        /**
         * Leftmost node of this subtree, which holds the smallest key.
         */
        public Node first() {
            Node node = this;
            Node child = node.left;
            while (child != null) {
                node = child;
                child = node.left;
            }
            return node;
        }

        /**
         * Rightmost node of this subtree, which holds the largest key.
         */
        public Node last() {
            Node node = this;
            Node child = node.right;
            while (child != null) {
                node = child;
                child = node.right;
            }
            return node;
        }
    }

    /**
     * Iterates keys in insertion order. remove reports whether the key was present.
     */
    final class KeySet extends AbstractSet {
        /**
         * Returns an iterator over the keys contained in this collection.
         */
        @Override
        public Iterator iterator() {
            return new LinkedTreeIterator() {
                public Object next() {
                    return nextEntry().key;
                }
            };
        }

        @Override
        public int size() {
            return size;
        }

        @Override
        public boolean contains(Object o) {
            return containsKey(o);
        }

        @Override
        public boolean remove(Object key) {
            return removeByKey(key) != null;
        }

        @Override
        public void clear() {
            AvlTreeMap.this.clear();
        }
    }
}
