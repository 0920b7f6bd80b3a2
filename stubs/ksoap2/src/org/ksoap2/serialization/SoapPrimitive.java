// Stand-in for the ksoap2 library (which can't be had here), written from the app's calls.
package org.ksoap2.serialization;

/** A text value in a reply; toString() is the text. */
public class SoapPrimitive {

    private final String text;

    SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Compares the text only; ksoap2 also compares name and namespace.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SoapPrimitive && text.equals(((SoapPrimitive) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
