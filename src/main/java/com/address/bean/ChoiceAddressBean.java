package com.address.bean;

import java.io.Serializable;

/**
 * The chosen address: province, city and county, each by id and name; returned as "choiceAddressData".
 */
public class ChoiceAddressBean implements Serializable {
    public String provinceId = "", cityId = "", countyId = "";
    public String provinceName = "", cityName = "", countyName = "";
}
