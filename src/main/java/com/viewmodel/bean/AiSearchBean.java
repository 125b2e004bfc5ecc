package com.viewmodel.bean;

import java.io.Serializable;

/**
 * The commodity found for a searched text; share_string shows only when share_show is 1.
 */
public class AiSearchBean implements Serializable {
    public String master_image = "", item_type = "", title = "";
    public String end_price = "", old_price = "", coupon_price = "";
    public int share_show;
    public String share_string = "", item_id = "";
}
