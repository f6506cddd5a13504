// Stand-in for the logging SDK's settings (outside SDK, not available here). Only printLogcat is used: log files
// and their upload are not available here.
package com.didi.sdk.logging;

import com.didi.sdk.logging.util.ValueGetter;

public final class LoggerConfig {
    final boolean printLogcat;

    LoggerConfig(Builder builder) {
        printLogcat = builder.printLogcat;
    }

    public static final class Builder {
        boolean printLogcat = true;

        public Builder setUploadUrl(String url) {
            return this;
        }

        public Builder setMaxFileSize(long bytes) {
            return this;
        }

        public Builder setTotalFileSize(long bytes) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPrintLogcat(boolean printLogcat) {
            this.printLogcat = printLogcat;
            return this;
        }

        public Builder setPhone(String phone) {
            return this;
        }

        public Builder setUid(String uid) {
            return this;
        }

        public Builder setAppIdGetter(ValueGetter<String> getter) {
            return this;
        }

        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}
