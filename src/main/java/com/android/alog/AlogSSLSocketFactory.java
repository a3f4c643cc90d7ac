/*
 * Builds TLS sockets from a TLSv1.2 SSLContext and limits each socket to a fixed set of protocols
 * and cipher suites, filtered down to what the provider supports. The constructor runs the
 * initializer once. The initializer creates and initializes the context, then computes the
 * protocol list and then the cipher list, and both of those steps query the context's own socket
 * factory. Every createSocket overload delegates to that factory and then applies the two stored
 * arrays. If probing the provider throws, hard-coded fallback lists are used instead.
 */
package com.android.alog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * SSLSocketFactory that restricts sockets to a fixed set of protocols and cipher suites.
 */

class AlogSSLSocketFactory extends SSLSocketFactory {
  private static final String TAG = "AlogSSLSocketFactory";
  /**
   * Assigned once by the initializer. Every createSocket overload gets its underlying socket from
   * this context's factory rather than from this class.
   */
  private SSLContext mSSLContext;
  /**
   * Holds either the filtered protocol list or the single-entry fallback; it is applied to every
   * socket this factory creates.
   */
  private String[] mProtocols;
  /**
   * Holds the filtered cipher list, ending with the renegotiation SCSV, or the fallback list. Both
   * cipher-suite getters return this same array instance, not a copy.
   */
  private String[] mCiphers;

  /**
   * Passing nulls makes SSLContext.init use the provider's default key managers, trust managers
   * and random source. An exception from getInstance or init propagates, so no half-built factory
   * is returned.
   */
  AlogSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
    DebugLog.debugLog(TAG, "start - AlogSSLSocketFactory()");
    initAlogSSLSocketFactory(null, null, null);
    DebugLog.debugLog(TAG, "end - AlogSSLSocketFactory()");
  }

  @Override
    public String[] getDefaultCipherSuites() {
    DebugLog.debugLog(TAG, "start - getDefaultCipherSuites()");
    DebugLog.debugLog(TAG, "end - getDefaultCipherSuites()");
    return mCiphers;
  }

  @Override
    public String[] getSupportedCipherSuites() {
    DebugLog.debugLog(TAG, "start - getSupportedCipherSuites()");
    DebugLog.debugLog(TAG, "end - getSupportedCipherSuites()");
    return mCiphers;
  }

  @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
    DebugLog.debugLog(TAG, "start - createSocket(Socket,String,int,boolean)");
    // Layers TLS over the existing connected socket s; with autoClose set, closing the returned
    // socket also closes s.
    SSLSocket ss = (SSLSocket) mSSLContext.getSocketFactory().createSocket(s, host, port, autoClose);
    // Restrictions are applied right after creation, before any I/O, so they are already in force
    // when the handshake starts.
    ss.setEnabledProtocols(mProtocols);
    ss.setEnabledCipherSuites(mCiphers);
    DebugLog.debugLog(TAG, "end - createSocket(Socket,String,int,boolean)");
    return ss;
  }

  @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    DebugLog.debugLog(TAG, "start - createSocket(InetAddress,int,InetAddress,int)");
    SSLSocket ss = (SSLSocket) mSSLContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
    ss.setEnabledProtocols(mProtocols);
    ss.setEnabledCipherSuites(mCiphers);
    DebugLog.debugLog(TAG, "end - createSocket(InetAddress,int,InetAddress,int)");
    return ss;
  }

  @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    DebugLog.debugLog(TAG, "start - createSocket(String,int,InetAddress,int)");
    SSLSocket ss = (SSLSocket) mSSLContext.getSocketFactory().createSocket(host, port, localHost, localPort);
    ss.setEnabledProtocols(mProtocols);
    ss.setEnabledCipherSuites(mCiphers);
    DebugLog.debugLog(TAG, "end - createSocket(String,int,InetAddress,int)");
    return ss;
  }

  @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
    DebugLog.debugLog(TAG, "start - createSocket(InetAddress,int)");
    SSLSocket ss = (SSLSocket) mSSLContext.getSocketFactory().createSocket(host, port);
    ss.setEnabledProtocols(mProtocols);
    ss.setEnabledCipherSuites(mCiphers);
    DebugLog.debugLog(TAG, "end - createSocket(InetAddress,int)");
    return ss;
  }

  @Override
    public Socket createSocket(String host, int port) throws IOException {
    DebugLog.debugLog(TAG, "start - createSocket(String,int)");
    SSLSocket ss = (SSLSocket) mSSLContext.getSocketFactory().createSocket(host, port);
    ss.setEnabledProtocols(mProtocols);
    ss.setEnabledCipherSuites(mCiphers);
    DebugLog.debugLog(TAG, "end - createSocket(String,int)");
    return ss;
  }

  private void initAlogSSLSocketFactory(KeyManager[] km, TrustManager[] tm, SecureRandom random)
    throws NoSuchAlgorithmException, KeyManagementException {
    DebugLog.debugLog(TAG, "start - initAlogSSLSocketFactory(KeyManager[],TrustManager[],SecureRandom)");

    // The "TLSv1.2" name only selects the context; which protocols a socket actually enables is
    // set separately from mProtocols.
    mSSLContext = SSLContext.getInstance("TLSv1.2");
    mSSLContext.init(km, tm, random);
    // Must run after init, because getProtocolList and getCipherList both use the context's socket
    // factory, and an uninitialized context cannot supply one.
    mProtocols = getProtocolList();
    DebugLog.debugLog(TAG, "Support Protocols: " + mProtocols.length);
    for (String protocol : mProtocols) {
      DebugLog.debugLog(TAG, "  " + protocol);
    }

    mCiphers = getCipherList();
    DebugLog.debugLog(TAG, "Support Ciphers: " + mCiphers.length);
    for (String cipher : mCiphers) {
      DebugLog.debugLog(TAG, "  " + cipher);
    }

    DebugLog.debugLog(TAG, "end - initAlogSSLSocketFactory(KeyManager[],TrustManager[],SecureRandom)");
  }

  private String[] getProtocolList() {
    DebugLog.debugLog(TAG, "start - getProtocolList()");

    // Only one candidate, so the result is {"TLSv1.2"} when the provider supports it and an empty
    // array otherwise.
    String[] preferredProtocols = {"TLSv1.2"};
    String[] availableProtocols = null;
    SSLSocket socket = null;
    try {
      // An unconnected socket is created only to ask which protocols it supports; the finally
      // block closes it on both the success and the failure paths.
      socket = (SSLSocket) mSSLContext.getSocketFactory().createSocket();
      availableProtocols = socket.getSupportedProtocols();
      // Sorting is required because binarySearch gives undefined results on an unsorted array.
      Arrays.sort(availableProtocols);
    } catch (Exception e) {
      DebugLog.errorLog(TAG, "Exception", e);
      DebugLog.debugLog(TAG, "end - getProtocolList()");
      // If creating or querying the probe socket throws, "TLSv1" is returned as the whole list,
      // and the socket is still closed by finally.
      return new String[]{"TLSv1"};
    } finally {
      if (socket != null) {
        try {
          socket.close();
        } catch (IOException e) {
          DebugLog.errorLog(TAG, "IOException", e);
        }
      }
    }

    List<String> aryList = new ArrayList<String>();
    DebugLog.debugLog(TAG, "Protocols: ");
    for (String preferredProtocol : preferredProtocols) {
      // binarySearch returns an index of zero or more on a hit and a negative insertion point on a
      // miss. For example, with the sorted list ["SSLv3","TLSv1","TLSv1.1","TLSv1.2"] it returns
      // 3, so TLSv1.2 is kept.
      int result = Arrays.binarySearch(availableProtocols, preferredProtocol);
      if (result >= 0) {
        aryList.add(preferredProtocol);
      }
    }

    DebugLog.debugLog(TAG, "end - getProtocolList()");
    return aryList.toArray(new String[0]);
  }

  /**
   * The output keeps the order of preferredCiphers, not the sorted order of the available list,
   * because the loop walks the preferred list.
   */
  private String[] getCipherList() {
    DebugLog.debugLog(TAG, "start - getCipherList()");

    //
    // BE CAREFUL TO CHANGE THESE SUITES!
    //
    String[] preferredCiphers = {
      "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
      "TLS_DHE_RSA_WITH_CAMELLIA_128_GCM_SHA256",
      "TLS_DHE_RSA_WITH_AES_128_CBC_SHA256",
      "TLS_DHE_RSA_WITH_CAMELLIA_128_CBC_SHA256",
      "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
      "TLS_DHE_RSA_WITH_CAMELLIA_128_CBC_SHA",
      "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
      "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
      "TLS_ECDHE_ECDSA_WITH_CAMELLIA_128_GCM_SHA256",
      "TLS_ECDHE_RSA_WITH_CAMELLIA_128_GCM_SHA256",
      "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
      "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
      "TLS_ECDHE_ECDSA_WITH_CAMELLIA_128_CBC_SHA256",
      "TLS_ECDHE_RSA_WITH_CAMELLIA_128_CBC_SHA256",
      "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
      "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
      "TLS_RSA_WITH_AES_128_GCM_SHA256",
      "TLS_RSA_WITH_CAMELLIA_128_GCM_SHA256",
      "TLS_RSA_WITH_AES_128_CBC_SHA256",
      "TLS_RSA_WITH_CAMELLIA_128_CBC_SHA256",
      "TLS_RSA_WITH_AES_128_CBC_SHA",
      "TLS_RSA_WITH_CAMELLIA_128_CBC_SHA",
      "TLS_ECDH_ECDSA_WITH_AES_128_GCM_SHA256",
      "TLS_ECDH_RSA_WITH_AES_128_GCM_SHA256",
      "TLS_ECDH_ECDSA_WITH_CAMELLIA_128_GCM_SHA256",
      "TLS_ECDH_RSA_WITH_CAMELLIA_128_GCM_SHA256",
      "TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA256",
      "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256",
      "TLS_ECDH_ECDSA_WITH_CAMELLIA_128_CBC_SHA256",
      "TLS_ECDH_RSA_WITH_CAMELLIA_128_CBC_SHA256",
      "TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA",
      "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA",
      "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
      "TLS_DHE_RSA_WITH_CAMELLIA_256_GCM_SHA384",
      "TLS_DHE_RSA_WITH_AES_256_CBC_SHA256",
      "TLS_DHE_RSA_WITH_CAMELLIA_256_CBC_SHA256",
      "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
      "TLS_DHE_RSA_WITH_CAMELLIA_256_CBC_SHA",
      "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
      "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
      "TLS_ECDHE_ECDSA_WITH_CAMELLIA_256_GCM_SHA384",
      "TLS_ECDHE_RSA_WITH_CAMELLIA_256_GCM_SHA384",
      "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
      "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
      "TLS_ECDHE_ECDSA_WITH_CAMELLIA_256_CBC_SHA384",
      "TLS_ECDHE_RSA_WITH_CAMELLIA_256_CBC_SHA384",
      "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
      "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
      "TLS_RSA_WITH_AES_256_GCM_SHA384",
      "TLS_RSA_WITH_CAMELLIA_256_GCM_SHA384",
      "TLS_RSA_WITH_AES_256_CBC_SHA256",
      "TLS_RSA_WITH_CAMELLIA_256_CBC_SHA256",
      "TLS_RSA_WITH_CAMELLIA_256_CBC_SHA",
      "TLS_ECDH_ECDSA_WITH_AES_256_GCM_SHA384",
      "TLS_ECDH_RSA_WITH_AES_256_GCM_SHA384",
      "TLS_ECDH_ECDSA_WITH_CAMELLIA_256_GCM_SHA384",
      "TLS_ECDH_RSA_WITH_CAMELLIA_256_GCM_SHA384",
      "TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA384",
      "TLS_ECDH_RSA_WITH_AES_256_CBC_SHA384",
      "TLS_ECDH_ECDSA_WITH_CAMELLIA_256_CBC_SHA384",
      "TLS_ECDH_RSA_WITH_CAMELLIA_256_CBC_SHA384",
      "TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA",
      "TLS_ECDH_RSA_WITH_AES_256_CBC_SHA",
    };

    String[] availableCiphers = null;
    try {
      // Unlike the protocol probe, cipher support is read from the factory directly, so no socket
      // needs to be created or closed.
      availableCiphers = mSSLContext.getSocketFactory().getSupportedCipherSuites();
      Arrays.sort(availableCiphers);
    } catch (Exception e) {
      DebugLog.errorLog(TAG, "Exception", e);
      DebugLog.debugLog(TAG, "end - getCipherList()");
      // The fallback is returned as-is, without checking it against the provider, and it already
      // ends with the SCSV entry.
      return new String[]{
        "TLS_DHE_DSS_WITH_AES_128_CBC_SHA",
        "TLS_DHE_DSS_WITH_AES_256_CBC_SHA",
        "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
        "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
        "TLS_RSA_WITH_AES_256_CBC_SHA256",
        "TLS_RSA_WITH_AES_256_CBC_SHA",
        "TLS_RSA_WITH_AES_128_CBC_SHA256",
        "TLS_RSA_WITH_AES_128_CBC_SHA",
        "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
      };
    }

    DebugLog.debugLog(TAG, "Available Ciphers: " + availableCiphers.length);
    for (String cipher : availableCiphers) {
      DebugLog.debugLog(TAG, "  " + cipher);
    }

    List<String> aryList = new ArrayList<String>();
    DebugLog.debugLog(TAG, "Ciphers: ");
    for (String preferredCipher : preferredCiphers) {
      // Each entry is a membership test against the sorted list. For example, if the provider
      // lists no CAMELLIA suites, those are skipped and the AES entries keep their relative order.
      int result = Arrays.binarySearch(availableCiphers, preferredCipher);
      if (result >= 0) {
        aryList.add(preferredCipher);
      }
    }
    // Appended after filtering and without a support check, so the result always has at least this
    // entry even when no preferred suite matched. It is the RFC 5746 signalling value, not a real
    // cipher suite.
    aryList.add("TLS_EMPTY_RENEGOTIATION_INFO_SCSV");

    DebugLog.debugLog(TAG, "end - getCipherList()");
    return aryList.toArray(new String[0]);
  }
}
