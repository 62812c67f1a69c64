/*
 * Holds wallet data that Gson fills: a VIP time value, a VIP text and a list of top-up options.
 * Each option is a FullXcoinsBean parsed from the response. Each option also carries an isSelected
 * flag that the JSON does not define, so a screen can mark the option the user picked.
 */
package com.user.quhua.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletEntity {

    /**
     * This is a long that defaults to 0 when the key is absent; nothing here converts or checks
     * it.
     */
    @SerializedName("user_vip_date")
    private long userVipDate;//vip时间戳
    /**
     * It starts as an empty string, so a response without user_vip_info still leaves a non-null
     * value for callers.
     */
    @SerializedName("user_vip_info")
    private String userVipInfo ="";//vip信息
    /**
     * The list stays null when the key is missing, so check it before iterating.
     */
    @SerializedName("full_xcoins")
    private List<FullXcoinsBean> fullXcoins;//充值积分信息列表

    public String getUserVipInfo() {
        return userVipInfo;
    }

    public void setUserVipInfo(String userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    public long getUserVipDate() {
        return userVipDate;
    }

    public void setUserVipDate(long userVipDate) {
        this.userVipDate = userVipDate;
    }

    public List<FullXcoinsBean> getFullXcoins() {
        return fullXcoins;
    }

    public void setFullXcoins(List<FullXcoinsBean> fullXcoins) {
        this.fullXcoins = fullXcoins;
    }

    /**
     * Describes one top-up option. price and sendCoin are ints with no unit conversion here, and
     * is_vip, is_first and type are int codes that default to 0 when absent.
     */
    public static class FullXcoinsBean {
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("price")
        private int price;
        @SerializedName("send_coin")
        private int sendCoin;

        @SerializedName("is_vip")
        private int isVip;

        @SerializedName("is_first")
        private int isFirst;

        @SerializedName("center_info")
        private String centerInfo;
        @SerializedName("type")
        private int type;

        private boolean isSelected;
        public int getSendCoin() {
            return sendCoin;
        }

        public void setSendCoin(int sendCoin) {
            this.sendCoin = sendCoin;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCenterInfo() {
            return centerInfo;
        }

        public void setCenterInfo(String centerInfo) {
            this.centerInfo = centerInfo;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
