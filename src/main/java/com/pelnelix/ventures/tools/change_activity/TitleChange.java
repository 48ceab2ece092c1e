package com.pelnelix.ventures.tools.change_activity;

/**
 * A host activity with a title bar of its own, which a hosted fragment may ask it to hide.
 */
public interface TitleChange {
    void hideTitle();
}
