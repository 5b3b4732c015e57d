/*
 * A TreeMap that is filled once by of or copyOf and then throws UnsupportedOperationException from
 * the overridden put, putAll, remove and clear. The private copying constructor inserts each entry
 * through super.put, avoiding the throwing override.
 */
package com.quavarix.android.immutable;

import java.util.Map;
import java.util.TreeMap;

public final class ImmutableSortedMap<K, V> extends TreeMap<K, V> {
    private ImmutableSortedMap() {
        super();
    }

    /**
     * No comparator is passed, so keys are ordered by their natural ordering and must be mutually
     * comparable. Any comparator on the source map is not carried over. Copying {b=2, a=1}
     * iterates a before b.
     */
    private ImmutableSortedMap(Map<? extends K, ? extends V> map) {
        super();
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            super.put(entry.getKey(), entry.getValue());
        }
    }

    public static <K, V> ImmutableSortedMap<K, V> of() {
        return new ImmutableSortedMap<K, V>();
    }

    public static <K, V> ImmutableSortedMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return new ImmutableSortedMap<K, V>(map);
    }

    @Override
    public final V put(K key, V value) {
        throw new UnsupportedOperationException("Can not mutate ImmutableSortedMap");
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException("Can not mutate ImmutableSortedMap");
    }

    @Override
    public final V remove(Object key) {
        throw new UnsupportedOperationException("Can not mutate ImmutableSortedMap");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Can not mutate ImmutableSortedMap");
    }
}
