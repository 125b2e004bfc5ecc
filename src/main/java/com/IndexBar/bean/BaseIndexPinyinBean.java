package com.IndexBar.bean;

import java.io.Serializable;

/**
 * An entry of an index bar: the text it is sorted and grouped by, whether that text is turned into
 * pinyin, and whether the entry gets a floating group header.
 */
public abstract class BaseIndexPinyinBean implements Serializable {
    public abstract String getTarget();

    public abstract boolean isNeedToPinyin();

    public abstract boolean isShowSuspension();
}
