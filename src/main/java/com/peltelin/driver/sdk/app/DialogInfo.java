/*
 * Holds a dialog's text, code, type and URLs, built through DialogInfoBuilder. The builder
 * collects values by chained setters, and build() copies them into a new instance; afterwards
 * every field except title, phoneNumber and businessId is final. Values never set on the builder
 * keep Java defaults: null for strings, 0 for code and type.
 */
package com.peltelin.driver.sdk.app;

public final class DialogInfo {
    /**
     * Not final, unlike its siblings, so the title can be replaced after build.
     */
    public String title;
    public final int code;
    public final String message;
    public final String confirmText;
    public final String cancelText;
    public final int type;
    public final String imageUrl;
    public final String linkUrl;
    /** Session values read with the dialog info (phone to call, business line); unset unless a provider fills them. */
    public String phoneNumber;
    public int businessId;

    /**
     * Each setter returns the same builder so calls chain; one builder may call build()
     * repeatedly, each time getting a separate DialogInfo from its current values.
     */
    public static final class DialogInfoBuilder {
        private String cancelText;
        private int code;
        private String confirmText;
        private String imageUrl;
        private String linkUrl;
        private String message;
        private String title;
        private int type;

        public DialogInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogInfoBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public DialogInfoBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogInfoBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public DialogInfoBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogInfoBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public DialogInfoBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public DialogInfoBuilder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public DialogInfo build() {
            return new DialogInfo(this);
        }
    }

    /**
     * Private, so build() is the only way to create an instance; copies the builder's values field
     * by field and does not touch phoneNumber or businessId.
     */
    private DialogInfo(DialogInfoBuilder dialogInfoBuilder) {
        this.title = dialogInfoBuilder.title;
        this.code = dialogInfoBuilder.code;
        this.message = dialogInfoBuilder.message;
        this.confirmText = dialogInfoBuilder.confirmText;
        this.cancelText = dialogInfoBuilder.cancelText;
        this.type = dialogInfoBuilder.type;
        this.imageUrl = dialogInfoBuilder.imageUrl;
        this.linkUrl = dialogInfoBuilder.linkUrl;
    }
}
