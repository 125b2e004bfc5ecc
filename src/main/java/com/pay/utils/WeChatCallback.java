package com.pay.utils;

/**
 * Result of a WeChat login, mini program or pay request: a code and its message or data.
 */
public interface WeChatCallback {
    void back(int code, String msg);
}
