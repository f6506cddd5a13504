// Stand-in for the face-verification SDK's result (outside SDK, not available here).
package com.didichuxing.diface.core;

public class DiFaceResult {
    public final ResultCode resultCode;
    private final String sessionId;

    public DiFaceResult(ResultCode resultCode, String sessionId) {
        this.resultCode = resultCode;
        this.sessionId = sessionId;
    }

    /** The verification session id; empty when no session was opened. */
    public String a() {
        return sessionId;
    }

    /** The numeric result code. */
    public int b() {
        return resultCode == null ? 0 : resultCode.resultCode;
    }

    public enum ResultCode {
        USER_CANCEL(2, 0, "user cancelled"),
        USER_TOKEN_INVALIDATE(3, 0, "token invalid"),
        SDK_NOT_AVAILABLE(100, 0, "face verification not available");

        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int resultCode, int subCode, String resultMessage) {
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }

        /** Code and message for the log. */
        public String b() {
            return resultCode + "/" + subCode + " " + resultMessage;
        }
    }
}
