/*
 * Hands out SSL sockets from the platform's default SSL context, each with TCP keep-alive turned
 * on and Nagle's algorithm turned off. Every createSocket overload forwards its arguments to the
 * delegate factory, then runs the new socket through configureSocket before returning it.
 * Cipher-suite queries go straight to the delegate unchanged. The delegate is built on first use
 * rather than at construction.
 */
package app.connection

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

class KeepAliveSslSocketFactory : SSLSocketFactory() {
    /**
     * Kotlin's default lazy mode is synchronized, so SSLContext.getDefault() is called once, even
     * if several threads create sockets at the same time.
     */
    private val socketFactory
            by lazy(DefaultSslSocketFactoryProvider)

    /**
     * This socket is still unconnected, so the options are set before any connect call.
     */
    override fun createSocket(): Socket = socketFactory.createSocket().also { configureSocket(it) }

    override fun getDefaultCipherSuites(): Array<String> = socketFactory.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> =
        socketFactory.supportedCipherSuites

    /**
     * Layers TLS over the already connected socket s; the options are set on the returned wrapper
     * socket.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        socketFactory.createSocket(s, host, port, autoClose).also { configureSocket(it) }

    override fun createSocket(host: String?, port: Int): Socket =
        socketFactory.createSocket(host, port).also { configureSocket(it) }

    override fun createSocket(
        host: String?, port: Int,
        localHost: InetAddress?, localPort: Int
    ): Socket {
        return socketFactory.createSocket(host, port, localHost, localPort).also { configureSocket(it) }
    }

    override fun createSocket(
        host: InetAddress?,
        port: Int
    ): Socket = socketFactory.createSocket(host, port).also { configureSocket(it) }

    override fun createSocket(
        address: InetAddress?, port: Int,
        localAddress: InetAddress?, localPort: Int
    ): Socket {
        return socketFactory.createSocket(address, port, localAddress, localPort).also { configureSocket(it) }
    }

    companion object {
        // Every created socket gets keep-alive and Nagle's algorithm disabled
        private fun configureSocket(socket: Socket) {
            socket.apply {
                keepAlive = true
                tcpNoDelay = true
            }
        }
    }

    private object DefaultSslSocketFactoryProvider : () -> SSLSocketFactory {
        override fun invoke(): SSLSocketFactory = SSLContext.getDefault().socketFactory
    }
}
