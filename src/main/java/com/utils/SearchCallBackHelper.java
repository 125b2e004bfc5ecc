package com.utils;

/**
 * Gets the text SearchHelper.getSearch read from the clipboard.
 */
public interface SearchCallBackHelper {
    void back(String content);
}
