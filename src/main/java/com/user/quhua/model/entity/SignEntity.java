package com.user.quhua.model.entity;

/**
 * Daily sign-in state (v2/dt/signDetail): days signed in a row, is_sign 1 when today is signed,
 * integral the points held.
 */
public class SignEntity {

    private int days;
    private int is_sign;
    private int integral;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
