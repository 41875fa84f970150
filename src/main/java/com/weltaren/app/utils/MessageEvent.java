package com.weltaren.app.utils;

/**
 * EventBus event: something the home and mine pages show has changed; isrefer asks them to reload.
 */
public class MessageEvent {
    private boolean isrefer;

    public boolean isIsrefer() {
        return isrefer;
    }

    public void setIsrefer(boolean isrefer) {
        this.isrefer = isrefer;
    }
}
