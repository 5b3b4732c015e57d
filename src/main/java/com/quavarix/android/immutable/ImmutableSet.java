/*
 * A HashSet filled once by of or copyOf, after which the overridden add, remove and clear throw
 * UnsupportedOperationException. copyOf starts empty and inserts each element through privateAdd,
 * which calls HashSet's own add and so avoids the throwing override. Duplicates in the source
 * collapse, so copying [x, y, x] gives {x, y}.
 */
package com.quavarix.android.immutable;

import java.util.Collection;
import java.util.HashSet;

public final class ImmutableSet<T> extends HashSet<T> {
    private ImmutableSet() {
        super();
    }

    private ImmutableSet(Collection<? extends T> set) {
        super(set);
    }

    public static <T> ImmutableSet<T> of() {
        return new ImmutableSet<T>();
    }

    public static <T> ImmutableSet<T> copyOf(Collection<? extends T> set) {
        ImmutableSet<T> immutableSet = new ImmutableSet<T>();

        for (T object : set) {
            immutableSet.privateAdd(object);
        }

        return immutableSet;
    }

    /**
     * Reachable only inside this class, so only the factory methods can add elements.
     */
    private void privateAdd(T object) {
        super.add(object);
    }

    @Override
    public final boolean add(T object) {
        throw new UnsupportedOperationException("Can not mutate ImmutableSet");
    }

    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException("Can not mutate ImmutableSet");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Can not mutate ImmutableSet");
    }
}
