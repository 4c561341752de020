/*
 * Carries the result of fetching a URL, a success flag and the URL string, and both can be changed
 * after construction.
 */
package com.torvenix.pellanix.data;

public class H5Url {
   private boolean requestSuccess;
   private String url;

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    /**
     * Leaves url null, so getUrl returns null until setUrl is called.
     */
    public H5Url(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public H5Url(boolean requestSuccess, String url) {
        this.requestSuccess = requestSuccess;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
