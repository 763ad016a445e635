/*
 * Wraps another SSLSocketFactory so that each socket from every createSocket overload comes back
 * with only the given protocol names enabled. Cipher suite queries pass straight to the delegate.
 * The protocol restriction is applied in forceTLS, after the delegate has created the socket.
 */
package com.selviren.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory that enables only the given protocols on every socket it creates.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private final String[] forceProtocols;

    /**
     * Creates a new TLSSocketFactory based on the argument delegate factory and forced protocols to use.
     *
     * @param delegate       Platform security socket factory
     * @param forceProtocols list of security protocols to force usage of
     */
    public TLSSocketFactory(SSLSocketFactory delegate, String... forceProtocols) {
        this.delegate = delegate;
        // Used unchanged for every socket; the client factory passes TLS 1.2 alone, or 1.2 and 1.3
        // from API 29.
        this.forceProtocols = forceProtocols;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over the existing socket s; autoClose decides whether closing
        // the result also closes s.
        return forceTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return forceTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return forceTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return forceTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return forceTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    protected Socket forceTLS(Socket socket) {
        // A delegate that returns a plain socket is rejected with IllegalArgumentException rather
        // than used without the forced protocols.
        if (!(socket instanceof SSLSocket)) {
            throw new IllegalArgumentException("Expected an SSL socket but received: " + socket);
        }
        ((SSLSocket) socket).setEnabledProtocols(getEnabledProtocols());

        return socket;
    }

    /**
     * Protected, so a subclass can change the protocol list without touching forceTLS.
     */
    protected String[] getEnabledProtocols() {
        return forceProtocols;
    }
}
