/*
 * Holds a SysTime string and lat and lng doubles in private fields.
 */
package net.raltadex.bean;

public class LocationHistoryBean {
    private String SysTime;
    private double lat;
    private double lng;
}
