/*
 * Pairs a raw JSON string with an object, each stored and returned exactly as given through a
 * constructor and setters.
 */
package com.calrilor.videoclient.domain;

public class Result {

    private String json;
    private Object object;

    /**
     * Neither argument is checked, and the object is not derived from the json, so the two can
     * disagree or be null.
     */
    public Result( String json, Object object )
    {
        this.json = json;
        this.object = object;
    }

    public String getJson()
    {
        return json;
    }

    public Object getObject()
    {
        return object;
    }

    public void setJson( String json )
    {
        this.json = json;
    }

    public void setObject( Object object )
    {
        this.object = object;
    }
}
