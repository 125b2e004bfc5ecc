package com.travel.bean;

import com.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;

/**
 * Index bar entry. The pinyin field is both the stored value and the target the bar sorts and
 * groups by.
 */
public class TravelLocationBean extends BaseIndexPinyinBean {
    private String pinyin;
    public ArrayList<TravelLocationAllBean> list;
    private boolean isTop;

    public TravelLocationBean() {
    }

    public TravelLocationBean(String pinyin, ArrayList<TravelLocationAllBean> list) {
        this.pinyin = pinyin;
        this.list = list;
    }

    public String getPinYin() {
        return pinyin;
    }

    public TravelLocationBean setPinYin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    public TravelLocationBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        return pinyin;
    }

    /**
     * Top entries skip pinyin conversion and get no floating group header. All other entries need
     * both.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
