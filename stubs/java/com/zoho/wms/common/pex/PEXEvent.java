// Stand-in for the Zoho WMS PEXEvent that the stray PEXRequest file extends: the registry does not
// serve it. It holds the event type, its handler and the cookie.
package com.zoho.wms.common.pex;

public class PEXEvent {

    private final int type;
    private final Object handler;
    private String cookie;

    public PEXEvent(int type, Object handler) {
        this.type = type;
        this.handler = handler;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
