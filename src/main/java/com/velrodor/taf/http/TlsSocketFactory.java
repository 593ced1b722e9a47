/*
 * Wraps a default SSL socket factory and passes every createSocket call through to it, then limits
 * each resulting SSL socket to TLSv1.1 and TLSv1.2. Cipher suite queries go straight to the
 * delegate unchanged.
 */
package com.velrodor.taf.http;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A SSL socket factory that forces TLS protocol
 */
class TlsSocketFactory extends SSLSocketFactory {

    /**
     * The enabled protocols become exactly this list, so any other version, older or newer, is
     * turned off on wrapped sockets.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory delegate;

    /**
     * Create a SSL socket factory using the default trust managers
     *
     * @throws java.security.NoSuchAlgorithmException unsupported algorithm
     * @throws java.security.KeyManagementException   key manager error
     */
    public TlsSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null arguments make the context use the default key managers, trust managers and secure
        // random source.
        ctx.init(null, null, null);
        this.delegate = ctx.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTls(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls(Socket socket) {
        // Applies only on API level 16 and later; older devices keep the delegate's default
        // protocols. Null and non-SSL sockets are returned unchanged, and setEnabledProtocols
        // throws IllegalArgumentException if the socket does not support a listed protocol.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

}
