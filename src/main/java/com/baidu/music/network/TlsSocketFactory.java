/*
 * Apache HttpClient socket factory that opens TLS sockets from an SSLContext using the platform's
 * default key and trust managers. Both connectSocket and the layered createSocket finish by
 * running the handshake and checking the certificate against the requested host name with the
 * platform default verifier. On a mismatch the socket is closed and SSLPeerUnverifiedException is
 * thrown. The context is built on first use and kept for the life of the factory instance.
 */
package com.baidu.music.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

	private SSLContext sslContext = null;

	/**
	 * Any failure from getInstance or init is rethrown as an IOException carrying only the
	 * message, so setup problems surface as I/O errors.
	 */
	private static SSLContext createSslContext() throws IOException {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// platform default trust managers verify the server certificate chain
			sslContext.init(null, null, null);
			return sslContext;
		} catch (Exception ex) {
			throw new IOException(ex.getMessage());
		}
	}

	private SSLContext getSslContext() throws IOException {
		if (sslContext == null) {
			sslContext = createSslContext();
		}
		return sslContext;
	}

	// the platform default hostname verifier checks the certificate against the host asked for
	private static void verifyHostname(SSLSocket socket, String host) throws IOException {
		socket.startHandshake();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
			socket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
		}
	}

	@Override
	public Socket connectSocket(Socket s, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {

		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddr = new InetSocketAddress(host, port);
		// A socket passed in must be an SSLSocket, since it is cast; otherwise a new unconnected
		// one comes from the context.
		SSLSocket socket = (SSLSocket) ((s != null) ? s : createSocket());

		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if (localPort < 0) {
				localPort = 0; // indicates "any"
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			socket.bind(isa);
		}

		// The connect uses the connection timeout. The read timeout is set only afterwards, so the
		// handshake in verifyHostname runs under it.
		socket.connect(remoteAddr, connTimeout);
		socket.setSoTimeout(soTimeout);
		verifyHostname(socket, host);

		return socket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {
		return true;
	}

	/**
	 * Layers TLS over an already connected socket, as when tunnelling through a proxy; autoClose
	 * decides whether closing the TLS socket also closes the underlying one.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host,
				port, autoClose);
		verifyHostname(sslSocket, host);
		return sslSocket;
	}

	@Override
	public boolean equals(Object o) {
		// Any two instances of exactly this class are equal, and hashCode returns the class hash
		// so the two stay consistent.
		return ((o != null) && o.getClass().equals(TlsSocketFactory.class));
	}

	@Override
	public int hashCode() {
		return TlsSocketFactory.class.hashCode();
	}
}
