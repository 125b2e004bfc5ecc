package com.galvinex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：返回的利润内对象
 */
public class TotalReturnReturnScoreListDataBean implements Serializable {
    /**
     * Starts as an empty list, so it can be iterated without a null check when never assigned.
     */
    public List<TotalReturnReturnScoreListBean> list = new ArrayList<>();
}
