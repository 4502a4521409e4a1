/* Stand-in for the HuaXi book SDK: its settings, of which its home shows two ids. */
package com.spriteapp.booklibrary.config;

import android.content.Context;

import com.spriteapp.booklibrary.listener.ActivityResultListener;
import com.spriteapp.booklibrary.listener.ChannelListener;

public class HuaXiConfig {

    public int channelId;
    public int clientId;

    public static class Builder {

        private final HuaXiConfig config = new HuaXiConfig();

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setChannelId(int channelId) {
            config.channelId = channelId;
            return this;
        }

        public Builder setClientId(int clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder setSignSecret(String signSecret) {
            return this;
        }

        public Builder setChannelListener(ChannelListener channelListener) {
            return this;
        }

        public Builder setNightMode(boolean nightMode) {
            return this;
        }

        public Builder setResultListener(ActivityResultListener resultListener) {
            return this;
        }

        public HuaXiConfig build() {
            return config;
        }
    }
}
