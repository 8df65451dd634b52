/*
 * Gives any holder a getter and setter for an HttpTaskResultEvent.
 */
package com.selriria.zortstournament.utility;

public interface HttpTaskResultContainer {
    public HttpTaskResultEvent getEvent();
    public void setEvent(HttpTaskResultEvent httpTaskResultEvent);
}
