/*
 * Event holding a public, mutable flag that tells whether to leave the home page.
 */
package com.torvenix.pellanix.data.model.course;

/**
 * 退出主页
 */
public class ExitEvent {
    public boolean exit;

    public ExitEvent(boolean exit) {
        this.exit = exit;
    }
}
