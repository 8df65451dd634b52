package com.selriria.zortstournament.utility;

/**
 * Base of every HTTP result event: the server's answer (null when there was none) and the error
 * text of a failed call. Otto routes by concrete class, so each screen posts its own subclass.
 */
public class HttpTaskResultEventBase {

    private String result;
    private String error;

    public HttpTaskResultEventBase() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{result=" + result + ", error=" + error + "}";
    }
}
