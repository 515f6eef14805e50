/*
 * Posted on EventBus to ask the page registered under code to reload.
 */
package com.quaralia.core.receiver;

public class RefreshEvent {
    public final int code;

    public RefreshEvent(int code) {
        this.code = code;
    }
}
