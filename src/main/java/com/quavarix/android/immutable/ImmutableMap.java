/*
 * A HashMap whose entries are fixed when of or copyOf builds it through a private constructor. The
 * overridden put, putAll, remove and clear then throw UnsupportedOperationException. copyOf copies
 * the given map through HashMap's copy constructor, so later changes to the source are not seen.
 */
package com.quavarix.android.immutable;

import java.util.HashMap;
import java.util.Map;

public final class ImmutableMap<K, V> extends HashMap<K, V> {
    private ImmutableMap() {
        super();
    }

    private ImmutableMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    public static <K, V> ImmutableMap<K, V> of() {
        return new ImmutableMap<K, V>();
    }

    public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return new ImmutableMap<K, V>(map);
    }

    @Override
    public final V put(K key, V value) {
        throw new UnsupportedOperationException("Can not mutate ImmutableMap");
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException("Can not mutate ImmutableMap");
    }

    @Override
    public final V remove(Object key) {
        throw new UnsupportedOperationException("Can not mutate ImmutableMap");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Can not mutate ImmutableMap");
    }
}
