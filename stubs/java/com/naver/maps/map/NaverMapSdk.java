// Stand-in for the map SDK's NaverMapSdk (the SDK is not served): holds the client id the
// application sets; nothing is checked against a server.
package com.naver.maps.map;

import android.content.Context;

public class NaverMapSdk {
    private static NaverMapSdk instance;
    private Client client;

    public static class Client {
        final String clientId;
        Client(String clientId) { this.clientId = clientId; }
    }

    public static class NcpKeyClient extends Client {
        public NcpKeyClient(String clientId) { super(clientId); }
    }

    public static synchronized NaverMapSdk getInstance(Context context) {
        if (instance == null) instance = new NaverMapSdk();
        return instance;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }
}
