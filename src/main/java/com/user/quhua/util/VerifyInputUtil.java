/*
 * Validates form input one field at a time: each static method returns null when the value passes
 * and otherwise a message string for display. Emptiness is checked first, so later checks never
 * see null. TextUtils.isEmpty treats null and "" alike, while values made only of spaces pass the
 * emptiness checks.
 */
package com.user.quhua.util;

import android.text.TextUtils;

public class VerifyInputUtil {

    public static String validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "请输入正确的手机号！";
        }
        // Eleven digits starting with 1, with a second digit of 3, 4, 5, 7, 8 or 9: "13912345678"
        // passes, "12912345678" fails.
        String regex = "^1[345789][\\d]{9}$";
        if (!phone.matches(regex)) {
            return "请输入正确的手机号！";
        }
        return null;
    }

    public static String validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return "请输入密码！";
        }
        // Six characters pass; five fail.
        if (password.length() < 6) {
            return "请输入大于六位的密码!";
        }
        return null;
    }

    public static String validatePasswordMatch(String password, String passwordConfirm) {
        // password must be non-null; a null passwordConfirm gives the mismatch message.
        if (!password.equals(passwordConfirm)) {
            return "两次密码不相同";
        }
        return null;
    }

    public static String validateVerifyCode(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            return "请输入验证码";
        }
        return null;
    }

    public static String validateAccountName(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "请输入您的账号名";
        }
        return null;
    }

    public static String validateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "请输入一个喜欢的昵称";
        }
        // Two characters pass; one fails.
        if (nickname.length() < 2) {
            return "昵称需要大于2哦";
        }
        return null;
    }

    public static String validateIntro(String intro) {
        if (TextUtils.isEmpty(intro)) {
            return "请输入简介";
        }
        return null;
    }

    public static String validateRealName(String realname) {
        if (TextUtils.isEmpty(realname)) {
            return "请输入姓名!";
        }
        return null;
    }

    public static String validateIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "请输入身份证号!";
        }
        // Accepts 18 characters (year prefix 18, 19, 2x or 3x) or 15 characters. Both need a
        // non-zero first digit, a month of 01-12, a day of 01-31 and a final digit or X/x.
        String regex = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";
        if (!idCard.matches(regex)) {
            return "请输入正确的身份证号！";
        }
        return null;
    }
}
