package com.base.bean;

import java.io.Serializable;

/**
 * The answer of api/common/upload: {errcode, errmsg, data: {img_url}}.
 */
public class CommonUploadBean implements Serializable {
    public int errcode;
    public String errmsg = "";
    public DataBean data;

    public static class DataBean implements Serializable {
        public String img_url = "";
    }
}
