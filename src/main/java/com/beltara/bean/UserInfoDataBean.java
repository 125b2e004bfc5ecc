package com.beltara.bean;

import java.io.Serializable;

/**
 * The user's info (DataRefreshHelper).
 */
public class UserInfoDataBean implements Serializable {
    public UserInfoBean userinfo = new UserInfoBean();
}
