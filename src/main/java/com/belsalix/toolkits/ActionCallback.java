package com.belsalix.toolkits;

/**
 * Receives each shortcut outcome: a code from 10001 to 10007 and its message.
 */
public interface ActionCallback {
    void onActionResult(int code, String msg);
}
