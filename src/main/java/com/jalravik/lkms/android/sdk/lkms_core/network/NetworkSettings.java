/*
 * Holds the connection settings that the network modules read: an SSL socket factory, an X.509
 * trust manager, a hostname verifier and a timeout in seconds, each behind a getter and setter
 * pair from INetworkSettings. NetworkEngine.setNetworkSettings hands one such object to every
 * registered module.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network;

import java.io.Serializable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class NetworkSettings implements INetworkSettings, Serializable
{
    // Attributes
    public static long TIMEOUT = 60;
    /**
     * Starts as null, and so do the trust manager and hostname verifier below, until a setter is
     * called.
     */
    public SSLSocketFactory sslCertificateSocketFactory= null;
    public X509TrustManager x509TrustManager 	 		= null;
    public HostnameVerifier hostnameVerifier 			= null;
    /**
     * Copied from the static TIMEOUT when an instance is created, so changing TIMEOUT later only
     * affects settings objects created afterwards.
     */
    public long timeoutInSeconds 				 		= TIMEOUT;

    @Override
    public HostnameVerifier getHostNameVerifier()
    {
        return this.hostnameVerifier;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory()
    {
        return this.sslCertificateSocketFactory;
    }

    @Override
    public long getTimeoutInSeconds()
    {
        return this.timeoutInSeconds;
    }

    @Override
    public X509TrustManager getX509TrustManager()
    {
        return this.x509TrustManager;
    }

    /**
     * Setters store the argument as is with no null check, so passing null resets a field to its
     * starting value.
     */
    @Override
    public void setHostNameVerifier(HostnameVerifier hostnameVerifier)
    {
        this.hostnameVerifier = hostnameVerifier;
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        this.sslCertificateSocketFactory = sslSocketFactory;
    }

    @Override
    public void setTimeoutInSeconds(long timeoutInSeconds)
    {
        this.timeoutInSeconds = timeoutInSeconds;
    }

    @Override
    public void setX509TrustManager(X509TrustManager x509TrustManager)
    {
        this.x509TrustManager = x509TrustManager;
    }
}
