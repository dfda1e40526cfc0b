/*
 * The service is started sticky, so the system may recreate it, and it can also be bound: the
 * binder hands back the service itself, which gives access to the public client field. Only the
 * first onStartCommand creates and connects the socket and schedules the heartbeat on the main
 * looper. The heartbeat posts itself again on every run until onDestroy removes it and closes the
 * socket.
 */
package com.selvivio.mails.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.http.config.NetConfig;

import java.net.URI;

/**
 * Keeps the heartbeat socket open while the app runs: every HEART_BEAT_RATE it sends the user's
 * token (reconnecting a closed socket first), and each message the server sends back goes out as
 * the broadcast com.selvivio.mails.broadcast.heart with the text under "message", which the
 * likes and mine tabs turn into their unread badges.
 */
public class JWebSocketClientNewService extends Service {

    /**
     * Ten seconds in milliseconds, both for the first beat after start and for the gap between
     * beats.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    public JWebSocketClient client;
    private final JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientNewService getService() {
            return JWebSocketClientNewService.this;
        }
    }

    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // A null client skips the send, but the runnable still posts itself again below.
            if (client != null) {
                if (client.isOpen()) {
                    client.send("{\"token\":\"" + MyApplication.getInstance().getToken() + "\"}");
                } else if (client.isClosed()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                client.reconnectBlocking();
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag so the thread ends with its
                                // interrupted state intact.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }).start();
                }
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the existing socket, so no second connection or heartbeat
        // loop is created.
        if (client == null) {
            initSocketClient();
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        }
        return START_STICKY;
    }

    private void initSocketClient() {
        client = new JWebSocketClient(URI.create(NetConfig.BASE_SOCKET_URL)) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent("com.selvivio.mails.broadcast.heart");
                // setPackage keeps the broadcast inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }
        };
        // connect returns without waiting for the handshake; the first beat, ten seconds later,
        // finds the socket open or closed.
        client.connect();
    }

    @Override
    public void onDestroy() {
        // The heartbeat is removed before the socket is closed and nulled, so no beat runs against
        // a closed client.
        mHandler.removeCallbacks(heartBeatRunnable);
        if (client != null) {
            client.close();
            client = null;
        }
        super.onDestroy();
    }
}
