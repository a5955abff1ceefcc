/*
 * Plain mutable holder for an address, province, city, district, country and an integer cityCode.
 */
package com.oblefen.translation.ad;

public class LocInfo {
    public float a;
    public float l;
    public String address; //地址
    public String province;
    public String city;
    public String district;
    public int cityCode;
    public String country;

}
