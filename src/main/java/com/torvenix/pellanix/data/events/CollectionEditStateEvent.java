package com.torvenix.pellanix.data.events;

/**
 * Posted by the collection screen when its edit box is checked or unchecked.
 */
public class CollectionEditStateEvent {
    /**
     * true while the edit box is checked, false once it is unchecked.
     */
    private final boolean editing;

    public CollectionEditStateEvent(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }
}
