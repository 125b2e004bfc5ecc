package com.beltara.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's balances with one page of the asked log: score_logs (type "0"), exchange_logs ("1")
 * or qiquan_logs ("3").
 */
public class GetExchangeScoreBean implements Serializable {
    public String exchange_balance = "", score = "", qiquan = "";
    public List<GetExchangeScoreListBean> score_logs = new ArrayList<>();
    public List<GetExchangeScoreListBean> exchange_logs = new ArrayList<>();
    public List<GetExchangeScoreListBean> qiquan_logs = new ArrayList<>();
}
