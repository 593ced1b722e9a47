package com.jalvotec.dkwg.http;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import c.b.b.b_2;
import c.b.b.z;

public class SocketService extends Service {
    private static final String TAG ="SocketService" ;
    public static final String ACTION = "com.jalvotec.dkwg.SOCKET_SERVICE";
    boolean connected = false;
    private z socket;
    private LocalBinder binder;

    public class LocalBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();

        try {
            connectSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectSocket() throws Exception {
        b_2.a_2 options = new b_2.a_2();
        options.a = true;
        // Connecting starts in onCreate, so it happens once per service instance; onStartCommand
        // does not reconnect.
        this.socket = b_2.a("http://192.168.33.14:8888", options);

        // Listeners are registered before the connect call so that early connect or error events
        // are not missed.
        socket.a("connect_timeout", new ConnectTimeoutListener(this))
                .a("connect_error", new ConnectErrorListener(this))
                .a("connect", new ConnectListener(this))
                .a("disconnect", new DisconnectListener(this))
                .a("message", new MessageListener(this));
        socket.b();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the flag is cleared; the socket is not closed here.
        connected = false;
    }

    public z getSocket() {
        return socket;
    }

    public boolean isConnected() {
        // False until the connect event has fired, and false again after a disconnect, an error or
        // a timeout.
        return connected;
    }
}
