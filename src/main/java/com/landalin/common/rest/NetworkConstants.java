package com.landalin.common.rest;

/**
 * Class responsible for keeping network based constants.
 *
 */
public abstract class NetworkConstants {

    /**
     * External API version.
     */
    public static final String EXTERNAL_API_VERSION = "1.8";

    /**
     * Mobile OS.
     */
    public static final String OS = "android";
}
