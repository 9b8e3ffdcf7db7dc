package com.galrevan.exmanuser.HttpClient;

/**
 * Codes of a procedure parameter as HttpClientHelper sends it: its value type and its direction.
 */
public class HttpClientGlobal {
    public enum enumVT {
        typeString(200);

        private final int code;

        enumVT(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }
    }

    public enum enumDIR {
        typeInput(1),
        typeOutput(2);

        private final int code;

        enumDIR(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }
    }
}
