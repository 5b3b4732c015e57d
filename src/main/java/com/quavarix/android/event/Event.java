package com.quavarix.android.event;

/**
 * Represents an event in the system.
 *
 */
public class Event {}
