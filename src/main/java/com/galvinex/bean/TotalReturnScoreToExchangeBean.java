package com.galvinex.bean;

import java.io.Serializable;

/**
 * Has no fields; there is nothing to read from it.
 */
public class TotalReturnScoreToExchangeBean implements Serializable {
}
