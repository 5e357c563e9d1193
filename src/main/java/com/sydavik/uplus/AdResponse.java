/*
 * Pairs an HTTP status code with the response body text.
 */
package com.sydavik.uplus;

public class AdResponse {

    public int code;
    public String body;

    public AdResponse(int responseCode, String responseBody){
        code = responseCode;
        body = responseBody;
    }
}
