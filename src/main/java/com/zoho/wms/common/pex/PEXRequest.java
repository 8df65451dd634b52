package com.zoho.wms.common.pex;

import com.zoho.wms.common.WmsService;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An extension of PEXEvent for requests.
 */
public class PEXRequest extends PEXEvent
{
    private String prd;

    private Hashtable cookies = new Hashtable();

    private String url;

    private String method = "GET";

    private String type = "req";

    public PEXRequest(WmsService prd, String url, Object sh)
    {
        // 3 is the event type code for a request
        super(3, sh);

        this.prd = prd.getPrd();        
        this.url = url;
    }

    public PEXRequest(WmsService prd, String url, Object sh, boolean partialRequest)
    {
        // 4 is the event type code for this request variant
        super(4, sh);

        this.prd = prd.getPrd();        
        this.url = url;

        // When false, the type stays "req" but the event code is still 4.
        if (partialRequest == true)
            type = "preq";
    }

    /**
     * Protected method. Not for user usage.
     */
    protected String getOperation()
    {
        // A partial POST to "/x" yields "preq.POST@" + prd + ":/x".
        return type+"."+method+"@"+prd+":"+url;
    }

    /**
     * Protected method. Not for user usage.
     */
    protected String getName()
    {
        return url;
    }

    /**
     * Call this method to set the HTTP method of the event. 
     * Default method is "GET".
     */
    public void setMethod(String method)
    {
        this.method = method;
    }

    /**
     * Call this method to add any cookies in the request.
     * All the cookies in this event are grouped together in
     * one single cookie. 
     */
    public void addCookie(String key, String value)
    {
        // Hashtable rejects a null key or value with NullPointerException, and a repeated key
        // replaces its earlier value.
        cookies.put(key, value);

        // The whole string is rebuilt on every call, so setCookie replaces the previous value.
        // Pair order follows the Hashtable, not insertion, e.g. "a=1;b=2;" or "b=2;a=1;".
        Enumeration itr = cookies.keys();

        StringBuilder cookie = new StringBuilder();

        String tmpKey;
        while (itr.hasMoreElements())
        { 
            tmpKey = (String)itr.nextElement(); 
            cookie.append(tmpKey).append("=").append(cookies.get(tmpKey)).append(";"); 
        }

        setCookie(cookie.toString());
    }
}
