// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common.data;

public class OrderResult extends Result {
    private final String downUrl;

    public OrderResult(String resCode, String resMsg, String downUrl) {
        super(resCode, resMsg);
        this.downUrl = downUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
