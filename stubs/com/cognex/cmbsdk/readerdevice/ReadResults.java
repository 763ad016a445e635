/* Stand-in for the Cognex cmbSDK (not served by any registry): the results of one read. */
package com.cognex.cmbsdk.readerdevice;

import java.util.List;

public class ReadResults {
    private final List<ReadResult> results;
    private final List<ReadResult> subResults;

    public ReadResults(List<ReadResult> results, List<ReadResult> subResults) {
        this.results = results;
        this.subResults = subResults;
    }

    public int getCount() { return results.size(); }
    public ReadResult getResultAt(int index) { return results.get(index); }
    public List<ReadResult> getSubResults() { return subResults; }
}
