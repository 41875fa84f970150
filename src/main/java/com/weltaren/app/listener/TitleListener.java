/*
 * Pair of callbacks, leftListener and rigthListener, that an implementer supplies for two actions.
 */
package com.weltaren.app.listener;

public interface TitleListener {

    void leftListener();

    void rigthListener();

}
