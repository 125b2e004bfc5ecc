package com.galvinex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Option list plus rates; every value is a string defaulting to "".
 */
public class TotalReturnScaleBean implements Serializable {
    public List<TotalReturnScaleListBean> list = new ArrayList<>();
    public String score_rate = "",score_count = "",exchange_rate = "";
}
