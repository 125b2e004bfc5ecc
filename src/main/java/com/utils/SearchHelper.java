/*
 * Reads text from the system clipboard and shows a product dialog built from an AiSearchBean.
 * getSearch waits 500 ms, takes the first clipboard item through getClipContent, empties the
 * clipboard and hands any non-empty text to the callback. getTextFromClipDialog fills a
 * CustomDialog with the bean's image, title and prices. Its confirm button opens the product
 * detail screen when a token is stored, and the login screen when none is. One shared instance,
 * from getInstance, holds the last text read and the current dialog.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.login.activity.LoginActivity;
import com.taoshop.activity.TaoShopCommodityDetailActivity;
import com.view.CustomDialog;
import com.viewmodel.bean.AiSearchBean;

import java.util.Objects;

public class SearchHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SearchHelper searchHelper;
    /**
     * Last clipboard text read by getSearch; each run overwrites it.
     */
    private String getClipContent = "";
    /**
     * Only one dialog is kept: getTextFromClipDialog dismisses a showing one before replacing it.
     */
    private CustomDialog mDialog;

    public static SearchHelper getInstance() {
        if (searchHelper == null) {
            searchHelper = new SearchHelper();
        }
        return searchHelper;
    }

    /**
     * A null context does nothing. The no-argument Handler binds to the calling thread's Looper,
     * so this must be called on a thread that has one.
     */
    public void getSearch(Context context, SearchCallBackHelper searchCallBackHelper) {
        if (context != null) {
            Handler handler =new Handler();
            handler.postDelayed(() -> {
                getClipContent = getClipContent(context);
                ClipboardManager manager = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
                // The clipboard is emptied after every read, even an empty one, so a later call
                // finds nothing until new text is copied.
                manager.setText("");
                if (!TextUtils.isEmpty(getClipContent) && searchCallBackHelper != null) {
                    searchCallBackHelper.back(getClipContent);
                }
            },500);
        }
    }

    /**
     * Returns the first item's text of the primary clip. It returns "" for a null context, no
     * clip, a clip with no items, empty text or any exception. An item with no text becomes the
     * string "null", which passes the emptiness check.
     */
    private String getClipContent(Context mContext) {
        try {
            if (mContext != null) {
                ClipboardManager cmb = ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE));
                // requireNonNull throws if getPrimaryClip yields null despite hasPrimaryClip; the
                // catch below then returns "".
                if (cmb != null && cmb.hasPrimaryClip() && Objects.requireNonNull(cmb.getPrimaryClip()).getItemCount() > 0) {
                    String content = String.valueOf(cmb.getPrimaryClip().getItemAt(0).getText());
                    if (!TextUtils.isEmpty(content)) {
                        return content;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("SetTextI18n")
    public void getTextFromClipDialog(Context context, AiSearchBean bean) {
        // Closes any dialog still showing before a new one takes the field.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CustomDialog(context, R.layout.dialog_get_text_from_clip);
        mDialog.setGravity(Gravity.CENTER);
        mDialog.show();

        ImageView commodityIv = mDialog.getView(R.id.commodityImageView);
        TextView commodityTitle = mDialog.getView(R.id.commodityTitleText);
        TextView nowPriceTv = mDialog.getView(R.id.nowPriceText);
        TextView  oldPriceTv = mDialog.getView(R.id.oldPriceText);
        TextView couponPriceTv = mDialog.getView(R.id.couponPriceText);
        TextView  returnPriceTv = mDialog.getView(R.id.returnPriceText);

        GlideHelper.INSTANCE.loadImage(context, commodityIv, bean.master_image);
        commodityTitle.setText(  CommodityImageHelper.INSTANCE.setCommodityLeftImage(context,bean.item_type, bean.title));
        nowPriceTv.setText("¥" + bean.end_price);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the old
        // price shows struck out.
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        oldPriceTv.setText("¥" + bean.old_price);
        // The coupon label is the text StringHelper returns for key "4", followed by coupon_price.
        couponPriceTv.setText(StringHelper.INSTANCE.getBalanceName(context,"4") + bean.coupon_price);

        // Only share_show equal to 1 shows the return text; any other value hides the view.
        if (1 == bean.share_show) {
            returnPriceTv.setVisibility(View.VISIBLE);
            returnPriceTv.setText(bean.share_string);
        } else {
            returnPriceTv.setVisibility(View.GONE);
        }
        // Cancel dismisses the dialog and clears the clipboard through ClipboardManagerHelper.
        mDialog.setOnItemClickListener(R.id.cancelTextView, v -> {
            mDialog.dismiss();
            ClipboardManagerHelper.INSTANCE.clear(context);
        });
        mDialog.setOnItemClickListener(R.id.confirmTextView, v -> {
            mDialog.dismiss();
            // With a stored token, the detail screen opens with item_id and the clipboard is
            // cleared. Without one, LoginActivity is opened with REORDER_TO_FRONT, which brings an
            // existing instance forward, and the clipboard is left as it is.
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance(context).getToken())) {
                Intent intent = new Intent(context, TaoShopCommodityDetailActivity.class);
                intent.putExtra("item_id", bean.item_id);
                context.startActivity(intent);
                ClipboardManagerHelper.INSTANCE.clear(context);
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        });
    }

}
