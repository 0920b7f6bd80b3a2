// Stand-in for the ksoap2 library (which can't be had here), written from the app's calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * POSTs the envelope's request to the URL and parses the reply into envelope.bodyIn.
 * When the JVM property http.proxyHost is set, every call (http or https URL) goes through that
 * proxy as plain HTTP; an https URL is rewritten to http with the same host and path, without port.
 */
public class HttpTransportSE {

    private static final int TIMEOUT_MS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        envelope.bodyIn = null;
        byte[] request = envelope.requestBytes();
        URL target = new URL(url);
        String proxyHost = System.getProperty("http.proxyHost");
        HttpURLConnection conn;
        // ksoap2 reads no proxy property itself. With no Proxy given it calls openConnection(),
        // where the JVM sends https through https.proxyHost by CONNECT rather than rewriting it to
        // http.
        if (proxyHost != null && !proxyHost.isEmpty()) {
            int port = Integer.parseInt(System.getProperty("http.proxyPort", "80").trim());
            if ("https".equalsIgnoreCase(target.getProtocol())) {
                target = new URL("http", target.getHost(), -1, target.getFile());
            }
            conn = (HttpURLConnection) target.openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, port)));
        } else {
            conn = (HttpURLConnection) target.openConnection();
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction);
        conn.setFixedLengthStreamingMode(request.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(request);
        }
        int status = conn.getResponseCode();
        if (status >= 400) {
            String why = "HTTP " + status + " " + conn.getResponseMessage();
            try (InputStream err = conn.getErrorStream()) {
                if (err != null) {
                    envelope.parseResponse(err);
                }
            } catch (IOException fault) {
                why += ": " + fault.getMessage();
            }
            envelope.bodyIn = null;
            throw new IOException(why);
        }
        try (InputStream in = conn.getInputStream()) {
            envelope.parseResponse(in);
        }
    }
}
