package com.beltara.bean;

import java.io.Serializable;

/**
 * One log entry; createtime is in seconds.
 */
public class GetExchangeScoreListBean implements Serializable {
    public String title = "", memo = "", createtime = "", value = "", score = "", coupon_price = "";
}
