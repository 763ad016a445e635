/* Stand-in for the Cognex cmbSDK (not served by any registry): one decoded code. */
package com.cognex.cmbsdk.readerdevice;

import com.cognex.cmbsdk.enums.Symbology;

public class ReadResult {
    private final Symbology symbology;
    private final String readString;
    private final String xml;
    private final boolean goodRead;
    private final boolean gs1;

    public ReadResult(Symbology symbology, String readString, String xml, boolean goodRead, boolean gs1) {
        this.symbology = symbology;
        this.readString = readString;
        this.xml = xml;
        this.goodRead = goodRead;
        this.gs1 = gs1;
    }

    public Symbology getSymbology() { return symbology; }
    public String getReadString() { return readString; }
    public String getXml() { return xml; }
    public boolean isGoodRead() { return goodRead; }
    public boolean isGS1() { return gs1; }
}
