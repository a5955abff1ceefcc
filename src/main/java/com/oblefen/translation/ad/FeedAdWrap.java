package com.oblefen.translation.ad;

/** A feed ad placed among the news rows: type 1 is a CSJ ad, type 2 a GDT ad; data is the ad. */
public class FeedAdWrap {
    public int type;
    public Object data;

    public FeedAdWrap(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
