package com.torvenix.pellanix.data.model.course;

/**
 * Event asking the main screen to close the app when exit is true.
 */
public class ExitEvent {
    public boolean exit;

    public ExitEvent(boolean exit) {
        this.exit = exit;
    }
}
