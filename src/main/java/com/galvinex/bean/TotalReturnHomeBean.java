package com.galvinex.bean;

import java.io.Serializable;

/**
 * All summary values are kept as strings and default to "".
 */
public class TotalReturnHomeBean implements Serializable {
    public String score = "", wait_score = "", back_score = "",exchange_balance="",money="",today_back="",yg_score="",yg_money="";
}
