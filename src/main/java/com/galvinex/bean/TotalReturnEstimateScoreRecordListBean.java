package com.galvinex.bean;

import java.io.Serializable;

/**
 * Fields default to empty strings, so unset values read as "".
 */
public class TotalReturnEstimateScoreRecordListBean implements Serializable {
    public String  value = "",createtime = "";
    public String mark = "";
}
