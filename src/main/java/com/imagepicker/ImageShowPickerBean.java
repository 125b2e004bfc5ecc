package com.imagepicker;

import java.io.Serializable;

/**
 * One image of ImageShowPickerView: what it shows is the URL (or path) the bean gives.
 */
public abstract class ImageShowPickerBean implements Serializable {
    public abstract String getImageShowPickerUrl();
}
