package com.user.quhua.model.entity;

import java.util.List;

/**
 * What the user owns of one comic (dt/boughtIds): isVip above 1 means every chapter, otherwise
 * the ids in bought.
 */
public class BoughtEntity {

    private int isVip;
    private List<Integer> bought;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public List<Integer> getBought() {
        return bought;
    }

    public void setBought(List<Integer> bought) {
        this.bought = bought;
    }
}
