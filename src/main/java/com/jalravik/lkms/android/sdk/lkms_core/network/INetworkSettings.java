package com.jalravik.lkms.android.sdk.lkms_core.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS objects and timeout for the licence server calls, as NetworkSettings implements them.
 */
public interface INetworkSettings {
    HostnameVerifier getHostNameVerifier();

    SSLSocketFactory getSSLSocketFactory();

    long getTimeoutInSeconds();

    X509TrustManager getX509TrustManager();

    void setHostNameVerifier(HostnameVerifier hostnameVerifier);

    void setSSLSocketFactory(SSLSocketFactory sslSocketFactory);

    void setTimeoutInSeconds(long timeoutInSeconds);

    void setX509TrustManager(X509TrustManager x509TrustManager);
}
