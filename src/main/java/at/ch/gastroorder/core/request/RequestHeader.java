/*
 * Name and value pair, fixed after construction, that ARequest adds to its client as an HTTP
 * header.
 */
package at.ch.gastroorder.core.request;

public class RequestHeader {

    private String mHeader;
    private String mValue;

    public RequestHeader(String header, String value) {
        mHeader = header;
        mValue = value;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getValue() {
        return mValue;
    }
}
