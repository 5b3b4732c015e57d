package com.a.a.storage;

/**
 * Declares no members, so it carries no behaviour of its own.
 */
public interface MarkerSource {
}
