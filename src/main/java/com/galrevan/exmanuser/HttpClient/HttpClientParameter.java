package com.galrevan.exmanuser.HttpClient;

/**
 * One named parameter of a procedure call: its type and direction (HttpClientGlobal codes), its
 * name (an IN or OUT name of HttpClientRequest_RX.fieldArray) and its value. An output parameter
 * starts empty and gets the value the server returns.
 */
public class HttpClientParameter {
    private final int type;
    private final int direction;
    private final String name;
    private String value;

    public HttpClientParameter(int type, int direction, String name, String value) {
        this.type = type;
        this.direction = direction;
        this.name = name;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public boolean isOutput() {
        return direction == HttpClientGlobal.enumDIR.typeOutput.value();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }
}
