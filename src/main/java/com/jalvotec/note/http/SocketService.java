/*
 * Bound Android service that owns one Socket.IO client. onCreate creates the binder and connects
 * to a fixed namespace, registering listener objects, each given this service, for timeout, error,
 * connect, disconnect and message events. Clients bind, reach the instance through
 * SocketBinder.getService(), then call getSocket() or isConnected(). onDestroy disconnects,
 * removes all listeners and clears the connected flag.
 */
package com.jalvotec.note.http;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.socket.client.IO;
import io.socket.client.Socket;

public class SocketService extends Service {

    private static final String TAG = "SocketService";
    private SocketBinder binder;
    boolean connected = false;
    private Socket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new SocketBinder();

        // Any exception from connect is swallowed; if IO.socket throws, socket stays null, so
        // getSocket() callers must handle null.
        try {
            connect();
        } catch (Exception e) {

        }
    }

    private void connect() throws Exception {
        IO.Options option = new IO.Options();
        // forceNew makes the client open a new connection manager instead of reusing a cached one
        // for the same address.
        option.forceNew = true;

        socket = IO.socket("http://192.168" +
                ".2.107:9102/quotes_main", option);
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
        // The socket is disconnected and its listeners removed along with clearing the flag.
        if (socket != null) {
            socket.disconnect();
            socket.off();
        }
        connected = false;
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is not used.
        return START_STICKY;
    }

    public class SocketBinder extends Binder {

        public SocketService getService() {
            return SocketService.this;
        }
    }

}
