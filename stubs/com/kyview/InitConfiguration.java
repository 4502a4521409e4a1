/* Stand-in for the AdView ad SDK, not served: its ads are placeholders; no server is reached. */
package com.kyview;

import android.content.Context;

public class InitConfiguration {

    public enum UpdateMode {
        EVERYTIME
    }

    private InitConfiguration() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration();
        }
    }
}
