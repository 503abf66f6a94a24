// Stand-in for Facebook's Audience Network SDK, which can't be had here: only what AdManager calls.
package com.facebook.ads;

public class AdError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
