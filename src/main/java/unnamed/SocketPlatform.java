/*
 * Wraps socket and TLS behaviour that depends on the runtime and picks one implementation at class
 * load. findPlatform tries the Android, JDK 9 and Jetty-boot variants in turn and falls back to
 * this base class. In the base class the TLS hooks do nothing, no protocol is reported as selected
 * and cleartext is allowed for every host. Static helpers turn protocol lists into names or a
 * length-prefixed byte form, skipping HTTP_1_0, and the logging helpers report resources that were
 * not closed, with an allocation trace when FINE logging is on.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public class SocketPlatform {
    /**
     * Set once while the class initialises, so every getInstance call returns the same object.
     */
    public static final SocketPlatform instance = findPlatform();
    public static final Logger logger = Logger.getLogger(OkHttpClient.class.getName());

    public static SocketPlatform getInstance(){
        return instance;
    }


    public void configureTlsSocket(SSLSocket socket){

    }

    public void configureTlsProtocols(SSLSocket socket,String socketHost, List<Protocol> protocols){

    }

    public String getSelectedProtocol(SSLSocket socket){

        return null;
    }

    public void connectSocket(Socket socket,InetSocketAddress address,int connectTimeout) throws IOException{
        socket.connect(address, connectTimeout);

    }


    /**
     * Builds the length-prefixed list form, e.g. a protocol whose name is "h2" adds the byte 2 and
     * then the characters h and 2.
     */
    public static byte[] encodeProtocols(List<Protocol> protocols) {
        Buffer result = new Buffer();
        int size = protocols.size();
        for (int i = 0; i < size; i++) {
            Protocol protocol = protocols.get(i);
            if (protocol == Protocol.HTTP_1_0) continue;
            // Each protocol name is written with its length as a prefix byte.
            result.writeByte(protocol.toString().length());
            result.writeUtf8(protocol.toString());
        }
        return result.readByteArray();
    }

    public void log(int level,String message, Throwable t){
        // Level 5 is logged as a warning, everything else as info.
        Level logLevel = (level == 5) ? Level.WARNING : Level.INFO;
        logger.log(logLevel, message, t);
    }

    /**
     * Returns a Throwable recording the current stack only when FINE logging is on; otherwise
     * null, so no stack is captured.
     */
    public Object createCallStack(String closer){
        if (logger.isLoggable(Level.FINE)) {
            return new Throwable(closer);
        }
        return null;
    }

    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }

    /**
     * The trace must be null or the Throwable from createCallStack, because it is cast to
     * Throwable; when it is null the message gets a hint on enabling FINE logging instead.
     */
    public void logAllocationWarning(String closer, Object allocationTrace){
        String message = closer;
        if (allocationTrace == null) {
            message += " To see where this was allocated, set the OkHttpClient logger level to FINE: "
                    + "Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);";
        }
        log(5, message, (Throwable) allocationTrace);
    }

    public static List<String> protocolNames(List<Protocol> protocols) {
        List<String> names = new ArrayList<>(protocols.size());
        int size = protocols.size();
        for (int i = 0; i < size; i++) {
            Protocol protocol = protocols.get(i);
            if (protocol == Protocol.HTTP_1_0) continue;
            names.add(protocol.toString());
        }
        return names;
    }

    /**
     * The index is built from the issuers the trust manager accepts.
     */
    public TrustRootIndex buildTrustRootIndex(X509TrustManager trustManager) {
        return new BasicTrustRootIndex(trustManager.getAcceptedIssuers());
    }

    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
    }


    /**
     * The first variant whose buildIfSupported returns non-null wins, so the order of these checks
     * sets precedence.
     */
    public static SocketPlatform findPlatform(){
        SocketPlatform androidPlatform = AndroidPlatform.buildIfSupported();
        if (androidPlatform != null) return androidPlatform;

        Jdk9Platform jdk9Platform = Jdk9Platform.buildIfSupported();
        if (jdk9Platform != null) return jdk9Platform;

        SocketPlatform jdkWithJettyBootPlatform = JdkWithJettyBootPlatform.buildIfSupported();
        if (jdkWithJettyBootPlatform != null) return jdkWithJettyBootPlatform;

        // No specialised platform is available; use the default one.
        return new SocketPlatform();
    }
}
