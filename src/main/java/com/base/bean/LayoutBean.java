package com.base.bean;

import java.io.Serializable;

/**
 * The home pop: pop_mode "0" shows title and content, any other mode the image.
 */
public class LayoutBean implements Serializable {
    public String pop_mode = "", title = "", content = "", image = "";
}
