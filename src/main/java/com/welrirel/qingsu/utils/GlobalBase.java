package com.welrirel.qingsu.utils;

import java.net.URI;

/**
 * The one server setting. Every base URL in Global is built from SERVER; the Kryonet socket
 * connects to the host part of it.
 */
public class GlobalBase {
    public static final String SERVER = System.getProperty("qingsu.server", "http://127.0.0.1:8080");

    public static final String KRYONET_URL = URI.create(SERVER).getHost();

    /** The horoscope web service (juhe) that HttpUtils' constellation calls post to. */
    public static final String HOROSCOPE = System.getProperty("qingsu.horoscope", "http://web.juhe.cn:8080/constellation/getAll");
}
