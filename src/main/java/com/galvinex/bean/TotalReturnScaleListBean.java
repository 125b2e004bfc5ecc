package com.galvinex.bean;

import java.io.Serializable;

public class TotalReturnScaleListBean implements Serializable {
    public String id = "", score = "", exchange_balance = "";
    /**
     * Selection flag beside the data fields; false by default.
     */
    public boolean choiceState = false;
}
