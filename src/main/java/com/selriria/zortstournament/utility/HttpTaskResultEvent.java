/*
 * Result event that also records which class requested the call and an optional id, letting
 * EventBus subscribers match a response to its caller and item.
 */
package com.selriria.zortstournament.utility;

public class HttpTaskResultEvent extends HttpTaskResultEventBase {

    private Class requester;
    /**
     * Stays null unless set by a constructor or setId.
     */
    private Object id = null;

    public HttpTaskResultEvent() {
        super();
    }

    public HttpTaskResultEvent(Class requester) {
        super();
        this.requester = requester;
    }

    public HttpTaskResultEvent(Class requester, Object id) {
        super();
        this.requester = requester;
        this.id = id;
    }

    public Object getId() { return id; }
    public Class getRequester() { return requester; }

    public void setId(Object id) { this.id = id; }
    public void setRequester(Class requester) {
        this.requester = requester;
    }
}
