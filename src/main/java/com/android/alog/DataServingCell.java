/*
 * Plain holder for serving-cell radio values; every field starts at Integer.MAX_VALUE, which marks
 * it as not yet set.
 */
package com.android.alog;

class DataServingCell {
    int rsrp;
    int rsrq;
    int sinr;
    int cellId;
    int sectorId;
    int pci;
    int freq;

    DataServingCell() {
        rsrp = Integer.MAX_VALUE;
        rsrq = Integer.MAX_VALUE;
        sinr = Integer.MAX_VALUE;
        cellId = Integer.MAX_VALUE;
        sectorId = Integer.MAX_VALUE;
        pci = Integer.MAX_VALUE;
        freq = Integer.MAX_VALUE;
    }

}
