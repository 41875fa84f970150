/*
 * Callback with one method, invoked to report a click to its implementer.
 */
package com.weltaren.app.listener;

public interface CommunityLayoutListener {
    void OnClick();
}
