/*
 * Two balances as text, empty until the answer fills them.
 */
package com.beltara.bean;

import java.io.Serializable;

/**
 * The user's balances.
 */
public class UserInfoBean implements Serializable {
    public String score = "", exchange_balance = "";
}
