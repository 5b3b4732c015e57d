/*
 * An ArrayList whose contents are fixed when of or copyOf builds it through a private constructor.
 * After that, the overridden single-element add, insert, remove, set and clear calls throw
 * UnsupportedOperationException. copyOf copies the source through ArrayList's copy constructor, so
 * later changes to the source do not reach the copy, and a null source fails there.
 */
package com.quavarix.android.immutable;

import java.util.ArrayList;
import java.util.Collection;

public final class ImmutableList<T> extends ArrayList<T> {
    private ImmutableList() {
        super();
    }

    private ImmutableList(Collection<? extends T> collection) {
        super(collection);
    }

    public static <T> ImmutableList<T> of() {
        return new ImmutableList<T>();
    }

    public static <T> ImmutableList<T> copyOf(Collection<? extends T> collection) {
        return new ImmutableList<T>(collection);
    }

    /**
     * The constructor fills the list through ArrayList's copy constructor rather than this add, so
     * these overrides do not block construction.
     */
    @Override
    public final boolean add(T object) {
        throw new UnsupportedOperationException("Can not mutate ImmutableList");
    }

    @Override
    public final void add(int location, T object) {
        throw new UnsupportedOperationException("Can not mutate ImmutableList");
    }

    @Override
    public final T remove(int location) {
        throw new UnsupportedOperationException("Can not mutate ImmutableList");
    }

    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException("Can not mutate ImmutableList");
    }

    @Override
    public final T set(int location, T object) {
        throw new UnsupportedOperationException("Can not mutate ImmutableList");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Can not mutate ImmutableList");
    }
}
