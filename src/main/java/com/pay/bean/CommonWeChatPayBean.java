package com.pay.bean;

import java.io.Serializable;

/**
 * The WeChat pay order the server hands out; WXPayEntryActivity.weChatPay copies it into a PayReq.
 */
public class CommonWeChatPayBean implements Serializable {
    public String appId = "", partnerId = "", prepayId = "", packageValue = "", nonceStr = "", timeStamp = "", sign = "";
}
