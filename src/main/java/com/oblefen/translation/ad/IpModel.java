/*
 * Holds a lookup reply: ret, the ip string and a data list of strings.
 */
package com.oblefen.translation.ad;

import java.util.List;

public class IpModel {

    /**
     * ret : 1
     * data : ["中国","广东","中山","电信","800000","0760","528400"]
     */

    public String ret;
    public String ip;
    public List<String> data;

}
