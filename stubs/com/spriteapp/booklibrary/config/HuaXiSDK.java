/* Stand-in for the HuaXi book SDK, not served; its store and server are not rebuilt. */
package com.spriteapp.booklibrary.config;

import com.spriteapp.booklibrary.model.RegisterModel;

public class HuaXiSDK {

    private static final HuaXiSDK instance = new HuaXiSDK();
    private HuaXiConfig config;
    private RegisterModel registerModel;

    public static HuaXiSDK getInstance() {
        return instance;
    }

    public void init(HuaXiConfig config) {
        this.config = config;
    }

    public void syncLoginStatus(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }

    public HuaXiConfig getConfig() {
        return config;
    }

    public RegisterModel getRegisterModel() {
        return registerModel;
    }
}
