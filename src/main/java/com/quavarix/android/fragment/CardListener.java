/*
 * Empty interface for the object that CardFragment keeps as its listener.
 */
package com.quavarix.android.fragment;

public interface CardListener
{
}
