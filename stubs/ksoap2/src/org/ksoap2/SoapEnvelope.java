// Stand-in for the ksoap2 library (which can't be had here), written from the app's calls.
package org.ksoap2;

/** The SOAP version constant the app passes to SoapSerializationEnvelope. */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    protected SoapEnvelope() {
    }
}
