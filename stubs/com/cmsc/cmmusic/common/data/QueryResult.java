// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common.data;

public class QueryResult extends Result {
    public QueryResult(String resCode, String resMsg) {
        super(resCode, resMsg);
    }
}
