/*
 * Every callback only writes its own name to the log, so this base client acts on nothing it
 * receives; the service creates an anonymous subclass with its own onMessage.
 */
package com.selvivio.mails.service;

import com.selvivio.mails.utils.LogUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The heartbeat socket to the server; JWebSocketClientNewService overrides onMessage to pass
 * each message on.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        // Draft_6455 selects the standard WebSocket handshake and framing for the connection.
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.e("JWebSocketClient onOpen()");
    }

    @Override
    public void onMessage(String message) {
        LogUtils.e("JWebSocketClient onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.e("JWebSocketClient onClose()");
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.e("JWebSocketClient onError()");
    }
}
