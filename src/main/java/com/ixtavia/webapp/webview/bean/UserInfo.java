/*
 * Mutable holder for one int and seven string values, set and read through paired accessors and
 * printed by toString; no setter checks or converts its input, so level and money values stay the
 * strings they were given.
 */
package com.ixtavia.webapp.webview.bean;

public class UserInfo {
    /**
     * Fields are package-private, so classes in this package can use them without the accessors;
     * until set, dataType is 0 and each string is null.
     */
    int dataType;
    String serverID;
    String serverName;
    String userId;
    String roleID;
    String roleName;
    String roleLevel;
    String moneyNum;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so an instance with only userId set to u1 prints
        // dataType=0, serverID=null and userId=u1.
        return "UserInfo [dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName + ", userId="
                + userId + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", moneyNum="
                + moneyNum + "]";
    }
}
