package com.base.bean;

import java.io.Serializable;

/**
 * The data of an answer that is not read.
 */
public class CommonEmptyBean implements Serializable {
}
