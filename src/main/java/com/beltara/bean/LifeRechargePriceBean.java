package com.beltara.bean;

import java.io.Serializable;

/**
 * 生活缴费-金额: one amount to choose.
 */
public class LifeRechargePriceBean implements Serializable {
    public String title = "";
    public boolean isChecked = false;
}
