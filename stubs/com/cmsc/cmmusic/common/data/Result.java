// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common.data;

public class Result {
    private final String resCode;
    private final String resMsg;

    public Result(String resCode, String resMsg) {
        this.resCode = resCode;
        this.resMsg = resMsg;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    @Override
    public String toString() {
        return "Result[resCode=" + resCode + ", resMsg=" + resMsg + "]";
    }
}
