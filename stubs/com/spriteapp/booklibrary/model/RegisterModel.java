/* Stand-in for the HuaXi book SDK: the user synced into it. */
package com.spriteapp.booklibrary.model;

public class RegisterModel {

    private String userName;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
