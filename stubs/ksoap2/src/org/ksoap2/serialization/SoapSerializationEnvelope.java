// Stand-in for the ksoap2 library (which can't be had here), written from the app's calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/** Holds the request (setOutputSoapObject) and, after HttpTransportSE.call, the parsed reply (bodyIn). */
public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** .NET style: the parameters are written in the method's namespace. */
    public boolean dotNet;

    /** After a call: a SoapObject for the first element in the reply's soap Body (the XResponse). */
    public Object bodyIn;

    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        // Only SOAP 1.1 (VER11) is written.
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** bodyIn's single property (the XResult); null when it has none, a Vector of them when it has more. */
    public Object getResponse() throws IOException {
        if (!(bodyIn instanceof SoapObject)) {
            throw new IOException("no SOAP response has been read");
        }
        SoapObject body = (SoapObject) bodyIn;
        switch (body.getPropertyCount()) {
            case 0:
                return null;
            case 1:
                return body.getProperty(0);
            default:
                return new Vector<>(body.propertyValues);
        }
    }

    /** Used by HttpTransportSE: the SOAP 1.1 request document. */
    public byte[] requestBytes() {
        SoapObject m = bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI)
          .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
          .append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
          .append(" xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header/><v:Body>");
        String tag = dotNet ? m.name : "n0:" + m.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
          .append(escape(m.namespace)).append("\" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < m.propertyValues.size(); i++) {
            // Names are trimmed here; ksoap2 writes them as given.
            String name = m.propertyNames.get(i).trim();
            Object value = m.propertyValues.get(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:null=\"true\" />");
                continue;
            }
            // Any other type goes out as its toString() text typed string; ksoap2 throws a
            // RuntimeException ("Cannot serialize") for a type it has no marshal for, such as
            // Double.
            String type = value instanceof Integer ? "int"
                    : value instanceof Long ? "long"
                    : value instanceof Boolean ? "boolean" : "string";
            sb.append('<').append(name).append(" i:type=\"d:").append(type).append("\">")
              .append(escape(value.toString())).append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append("></v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Used by HttpTransportSE: parses a reply into bodyIn; a SOAP Fault throws an IOException with its text. */
    public void parseResponse(InputStream in) throws IOException {
        bodyIn = null;
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler()); // report errors by exception only, not on stderr
            doc = b.parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable SOAP response: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        Element first = body == null ? null : firstChild(body, null);
        if (first == null) {
            throw new IOException("SOAP response has no Body content");
        }
        // A fault throws here and leaves bodyIn null; ksoap2 puts a SoapFault, itself an
        // IOException, in bodyIn and getResponse throws it.
        if ("Fault".equals(first.getLocalName())) {
            Element fs = firstChild(first, "faultstring");
            String text = (fs != null ? fs.getTextContent() : first.getTextContent()).trim();
            throw new IOException("SOAP fault: " + text);
        }
        Object o = read(first);
        bodyIn = o instanceof SoapObject ? o : fill(new SoapObject(first.getNamespaceURI(), first.getLocalName()), first);
    }

    private static Object read(Element e) {
        if ("true".equals(e.getAttributeNS(XSI, "nil")) || "true".equals(e.getAttributeNS(XSI, "null"))) {
            return null;
        }
        if (firstChild(e, null) != null) {
            return fill(new SoapObject(e.getNamespaceURI(), e.getLocalName()), e);
        }
        String text = e.getTextContent();
        return text.isEmpty() ? new SoapObject(null, "anyType") : new SoapPrimitive(text);
    }

    private static SoapObject fill(SoapObject so, Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                so.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        return so;
    }

    /** The first child element with that local name, or the first child element at all when name is null. */
    private static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
