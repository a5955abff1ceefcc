/*
 * Plain mutable holder for location text: a formatted address, province, city, district, city and
 * area codes, country and a rectangle string. isAccuracy starts as false.
 */
package com.oblefen.translation.ad;

public class GDInfo {

    public double a;
    public double o;
    public String address; //格式化地址
    public String province; //省份
    public String city; //城市
    public String district; //县区
    public String cityCode; //城市代码
    public String adcode;   //区域编码
    public String country;  //国家
    public String rectangle;
    public boolean isAccuracy = false;
}
