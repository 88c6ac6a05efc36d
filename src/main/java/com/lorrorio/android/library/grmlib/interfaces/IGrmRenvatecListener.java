/*
 * Callbacks for connection and disconnection, each keyed by an id, and for the conference type
 * selected, given as a boolean.
 */
package com.lorrorio.android.library.grmlib.interfaces;

public interface IGrmRenvatecListener {
    public void onConnected(String rwjId);
    public void onDisconnected(String rwjId);
    public void onSelectedConferenceType(boolean isMcu);
}
