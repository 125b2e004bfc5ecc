package com.travel.bean;

import java.io.Serializable;

/**
 * One place of a location group: its name (city) and id (lid).
 */
public class TravelLocationAllBean implements Serializable {
    public String city = "", lid = "";
}
