package com.bank.bean;

import java.io.Serializable;

public class BankCardListBean implements Serializable {
    public String id = "", nickname = "", bankname = "", bankcardno = "";
    /**
     * Selection mode of the list: whether the mark shows, and whether the card is chosen; null counts as false.
     */
    public Boolean showChoice, choiceState;
}
