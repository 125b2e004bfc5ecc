package com.beltara.bean;

import java.io.Serializable;

/**
 * 贡献值明细: symbol is "+" or "-", createtime is date text.
 */
public class MoneyLogBean implements Serializable {
    public String memo = "", createtime = "", symbol = "", money = "";
}
