package com.norvarel.framework.http.old;

/**
 * A response envelope that turns the response text into its payload.
 */
public interface Response {
    Object getObj(String string);
}
