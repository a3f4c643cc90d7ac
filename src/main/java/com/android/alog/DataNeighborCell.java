/*
 * Records measurements for a set of neighbouring cells as four parallel lists, one entry per
 * neighbour. addNeighborCellList appends to all four lists together, so index i in each list
 * describes the same cell. Readers fetch one field at a time by index. Every getter returns
 * Integer.MAX_VALUE instead of throwing when the index is negative or past the end.
 */
package com.android.alog;

import java.util.ArrayList;
import java.util.List;

class DataNeighborCell {
    private List<Integer> registeredList;
    private List<Integer> pciList;
    private List<Integer> rsrpList;
    private List<Integer> rsrqList;

    DataNeighborCell() {
        registeredList = new ArrayList<>();
        pciList = new ArrayList<>();
        rsrpList = new ArrayList<>();
        rsrqList = new ArrayList<>();
    }

    /**
     * Appends to all four lists in one call, which keeps their sizes equal; the order of calls
     * sets the index, e.g. the third call is read back at index 2.
     */
    void addNeighborCellList(int registered, int pci, int rsrp, int rsrq) {
        registeredList.add(registered);
        pciList.add(pci);
        rsrpList.add(rsrp);
        rsrqList.add(rsrq);
    }

    /**
     * Returns the stored value at index num, or Integer.MAX_VALUE when num is out of range, e.g.
     * num 3 on a two-entry list.
     */
    int getRegisterd(int num) {
        if (registeredList != null && num >= 0 && num < registeredList.size()) {
            try {
                return registeredList.get(num);
            } catch (IndexOutOfBoundsException iobe) {
                DebugLog.errorLog(TAG, "registeredList IndexOutOfBoundsException", iobe);
            }
        }
        return Integer.MAX_VALUE;
    }

    int getPci(int num) {
        if (pciList != null && num >= 0 && num < pciList.size()) {
            try {
                return pciList.get(num);
            } catch (IndexOutOfBoundsException iobe) {
                DebugLog.errorLog(TAG, "pciList IndexOutOfBoundsException", iobe);
            }
        }
        return Integer.MAX_VALUE;
    }

    int getRsrp(int num) {
        if (rsrpList != null && num >= 0 && num < rsrpList.size()) {
            try {
                return rsrpList.get(num);
            } catch (IndexOutOfBoundsException iobe) {
                DebugLog.errorLog(TAG, "rsrpList IndexOutOfBoundsException", iobe);
            }
        }
        return Integer.MAX_VALUE;
    }

    int getRsrq(int num) {
        if (rsrqList != null && num >= 0 && num < rsrqList.size()) {
            try {
                return rsrqList.get(num);
            } catch (IndexOutOfBoundsException iobe) {
                DebugLog.errorLog(TAG, "rsrqList IndexOutOfBoundsException", iobe);
            }
        }
        return Integer.MAX_VALUE;
    }

    private static final String TAG = "DataNeighborCell";
}
