/*
 * Holds HTTP timing constants in milliseconds: an 8000 response timeout and a 5000 cache time.
 */
package net.raltadex.raltadex;

public class HttpConst {

    /**
     * 服务器的最大响应时间
     */
    public static final int TIME_OUT = 8 * 1000;
    /**
     * 缓存时间
     */
    public static final int CACHE_TIME = 5 * 1000;
}
