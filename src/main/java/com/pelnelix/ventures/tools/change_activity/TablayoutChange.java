package com.pelnelix.ventures.tools.change_activity;

/**
 * Marks the tab host (the bottom-navigation main activity).
 */
public interface TablayoutChange {
}
