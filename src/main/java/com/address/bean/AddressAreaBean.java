package com.address.bean;

import java.io.Serializable;

/**
 * One region of the server's list (a province, city or county).
 */
public class AddressAreaBean implements Serializable {
    public String id = "", name = "";
}
