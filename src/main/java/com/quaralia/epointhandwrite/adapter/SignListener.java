/*
 * Told by the pad views when a stroke begins.
 */
package com.quaralia.epointhandwrite.adapter;

public interface SignListener {
    void onSignStart();
}
