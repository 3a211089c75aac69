// Stand-in for the operator's music SDK, used by the app's tests and start.
package com.cmsc.cmmusic.common;

public interface CMMusicCallback<T> {
    void operationResult(T result);
}
