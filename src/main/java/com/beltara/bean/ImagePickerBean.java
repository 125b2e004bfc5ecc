package com.beltara.bean;

import com.imagepicker.ImageShowPickerBean;

/**
 * An image in the picker grid, shown from its URL.
 */
public class ImagePickerBean extends ImageShowPickerBean {
    public String url = "";

    public ImagePickerBean(String url) {
        this.url = url;
    }

    @Override
    public String getImageShowPickerUrl() {
        return url;
    }
}
