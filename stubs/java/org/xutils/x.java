/*
 * Stand-in for xUtils3's entry point org.xutils.x (not served): only x.http(), whose post hands the
 * request on to OkHttp.
 */
package org.xutils;

public final class x {
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }
}
