package com.ralvevio.bean;

import java.io.Serializable;

/**
 * 退款详情：status is "refunding", "refunded" or "reject"; the times are seconds since 1970.
 */
public class PointShopRefundInfoBean implements Serializable {
    public String refund_status = "", refund_username = "", refund_audit_msg = "", refund_price = "", refund_time = "", refund_audit_time = "";
}
