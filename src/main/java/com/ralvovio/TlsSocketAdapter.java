/*
 * Contract for TLS socket handling: matching a socket, reporting support, reading its protocol and
 * configuring it.
 */
package com.ralvovio;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsSocketAdapter {

    boolean matches(SSLSocket socket);

    boolean isSupported();

    String getProtocol(SSLSocket socket);

    void configure(SSLSocket socket, String name, List values);
}
