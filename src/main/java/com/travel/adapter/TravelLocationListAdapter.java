/*
 * Binds each TravelLocationAllBean in the given list to one item_travel_location_list row and
 * shows the bean's city in that row.
 */
package com.travel.adapter;

import androidx.annotation.NonNull;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.travel.bean.TravelLocationAllBean;

import java.util.List;

/**
 * The places of one location group, one name a row.
 */
public class TravelLocationListAdapter extends BaseQuickAdapter<TravelLocationAllBean, BaseViewHolder> {

    public TravelLocationListAdapter(List<TravelLocationAllBean> data) {
        super(R.layout.item_travel_location_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TravelLocationAllBean item) {
        // Only city is written to the row; lid stays on the bean.
        helper.setText(R.id.cityText, item.city);
    }
}
