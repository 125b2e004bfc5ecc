package com.galvinex.bean;

import java.io.Serializable;

/**
 * 说明：返回的利润列表
 */
public class TotalReturnReturnScoreListBean implements Serializable {
    /**
     * Every field starts as "" rather than null.
     */
    public String memo = "", score = "", createtime = "";
}
