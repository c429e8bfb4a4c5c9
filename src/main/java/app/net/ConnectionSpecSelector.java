package app.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * Holds state across attempts. Specs are tried in list order, and each retry resumes after the
 * last spec used.
 */
public final class ConnectionSpecSelector {
  private final List<ConnectionSpec> connectionSpecs;
  private int nextModeIndex = 0;
  private boolean isFallbackPossible;


  private boolean isFallback;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the supplied socket to comply with the specification.
   */
  public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
    ConnectionSpec tlsConfiguration = null;
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        // Moving the index past the chosen spec means a retry only considers specs later in the
        // list.
        nextModeIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      // This may be the first time a connection has been attempted and the socket does not support
      // any the required protocols, or it may be a retry (but this socket supports fewer
      // protocols than was suggested by a earlier socket).
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + isFallback
              + ", modes=" + connectionSpecs
              + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // Checked after advancing the index, so this covers only specs that remain for a later
    // attempt.
    isFallbackPossible = hasCompatibleSpecFrom(sslSocket);

    // Passes isFallback, so a retry applies the spec in fallback mode.
    okhttp3.internal.Internal.instance.apply(tlsConfiguration, sslSocket, isFallback);

    return tlsConfiguration;
  }

  private boolean hasCompatibleSpecFrom(SSLSocket socket) {
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns {@code true} if the connection should be retried with a fallback spec after {@code e}.
   */
  public boolean shouldRetry(IOException e) {
    // Any future attempt will continue the fallback flow
    isFallback = true;

    if (!isFallbackPossible) {
      return false;
    }

    if (e instanceof ProtocolException) {
      return false;
    }

    if (e instanceof InterruptedIOException) {
      return false;
    }

    // A different spec cannot fix a certificate failure, so these are not retried.
    if ((e instanceof SSLHandshakeException) && e.getCause() instanceof CertificateException) {
      return false;
    }
    if (e instanceof SSLPeerUnverifiedException) {
      return false;
    }
    // SSLException also covers the two subclasses before it. Any other SSL error not excluded
    // above is retried.
    return e instanceof SSLHandshakeException || e instanceof SSLProtocolException || e instanceof SSLException;
  }
}
