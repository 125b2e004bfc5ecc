package com.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.im.R;

import com.travel.bean.TravelLocationBean;

import java.util.List;

/**
 * Outer rows are index groups. Each row nests a one-column grid of places, and tapping one returns
 * it as the activity's result.
 */
public class TravelLocationAdapter extends RecyclerView.Adapter<TravelLocationAdapter.ViewHolder> {
    protected Activity mActivity;
    private final LayoutInflater mInflater;
    private List<TravelLocationBean> mDatas;

    public TravelLocationAdapter(Activity activity, List<TravelLocationBean> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(activity);

    }

    public List<TravelLocationBean> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list reference; the caller must still notify the adapter to redraw.
     */
    public TravelLocationAdapter setDatas(List<TravelLocationBean> datas) {
        this.mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_travel_location, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TravelLocationBean item = mDatas.get(position);
        // item.list must not be null. An empty group hides its nested list.
        if (item.list.size() > 0) {
            // A new layout manager and adapter are built on every bind, replacing whatever the
            // recycled holder had.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
            holder.recyclerView.setFocusable(false);
            TravelLocationListAdapter adapter = new TravelLocationListAdapter(item.list);
            adapter.setOnItemClickListener((adapter1, view, pos) -> {
                // The result carries "locationName" (city) and "locationId" (lid), and the picking
                // activity finishes right away.
                Intent intent = new Intent();
                intent.putExtra("locationName", item.list.get(pos).city);
                intent.putExtra("locationId", item.list.get(pos).lid);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            });
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.txwang39654.txw.R.id.recyclerView);
        }
    }
}
