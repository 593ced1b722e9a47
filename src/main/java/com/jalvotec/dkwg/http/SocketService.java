/*
 * Android Service that owns one Socket.IO connection: onCreate builds the socket, registers the
 * connection-state and message listeners, and connects. Those listeners write the shared connected
 * flag that isConnected reports. Clients in the same process bind, obtain the service through
 * LocalBinder, and use getSocket. onDestroy disconnects and detaches the listeners.
 */
package com.jalvotec.dkwg.http;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.socket.client.IO;
import io.socket.client.Socket;

public class SocketService extends Service {
    private static final String TAG ="SocketService" ;
    public static final String ACTION = "com.jalvotec.dkwg.SOCKET_SERVICE";
    boolean connected = false;
    private Socket socket;
    private LocalBinder binder;

    public class LocalBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is ignored.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();

        // A failure here is only printed, leaving socket null, so getSocket can return null and
        // connected stays false.
        try {
            connectSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectSocket() throws Exception {
        IO.Options options = new IO.Options();
        // forceNew makes the client open its own connection instead of reusing a cached manager
        // for the same URL.
        options.forceNew = true;
        this.socket = IO.socket("http://192.168.33.14:8888", options);

        socket.on("connect_timeout", new ConnectTimeoutListener(this))
                .on("connect_error", new ConnectErrorListener(this))
                .on("connect", new ConnectListener(this))
                .on("disconnect", new DisconnectListener(this))
                .on("message", new MessageListener(this));
        socket.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The socket is closed and its listeners are removed here.
        connected = false;
        // Guards the case where connectSocket failed in onCreate and no socket exists.
        if (socket != null) {
            socket.disconnect();
            socket.off();
        }
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isConnected() {
        return connected;
    }
}
