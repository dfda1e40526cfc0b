/* Stand-in for the RongCloud IM SDK (not served by the registry): error codes of the core client. */
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        /** The feature needs the chat server, which this device does not have. */
        SERVICE_UNAVAILABLE(1, "not available without the chat server");

        private final int value;
        private final String message;

        CoreErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
