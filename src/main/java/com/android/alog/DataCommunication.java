/*
 * Holds one radio sample of a communication session: serving-cell measurements and ids, network
 * and phone state, a handdown flag, and up to NEIGHBOR_CELL_MAX neighbour-cell readings kept in
 * parallel arrays indexed by slot. The three setCommunicationData overloads and
 * setEndCommunicationData each fill a different subset of fields, so a caller builds a sample by
 * calling the ones it needs. Fields left untouched keep Java defaults (0, null, false). mIndex is
 * assigned by DataCommunicationList when the sample is appended.
 */
package com.android.alog;

class DataCommunication {

    /** the maximum neighbor cell count */
    static final int NEIGHBOR_CELL_MAX = 3;

    /** Datetime */
    long mDatetime;

    /** Apn */
    String mApn;

    /** NetworkOperator */
    String mNetworkOperator;

    /** mRsrp */
    int mRsrp;

    /** mRsrq */
    int mRsrq;

    /** mSinr */
    int mSinr;

    /** mCellId(decimal) */
    int mCellId;

    /** mSectorId(decimal) */
    int mSectorId;

    /** mPci */
    int mPci;

    /** mTac */
    int mTac;

    /** mAntennaPict */
    int mAntennaPict;

    /** mDataActivity */
    int mDataActivity;

    /** mNetworkType */
    int mNetworkType;

    /** mCellularType */
    int mCellularType;

    /** mPhoneActivity */
    int mPhoneActivity;

    /** mFreq */
    int  mFreq;

    /** mHandDown */
    boolean mHandDown;

    /** mIndex */
    int mIndex;

    /** mNeighborCell Registered */
    int[] mNCellRegistered = new int[NEIGHBOR_CELL_MAX];

    /** mNeighborCell PCI */
    int[] mNCellPci = new int[NEIGHBOR_CELL_MAX];

    /** mNeighborCell RSRP */
    int[] mNCellRsrp = new int[NEIGHBOR_CELL_MAX];

    /** mNeighborCell RSRQ */
    int[] mNCellRsrq = new int[NEIGHBOR_CELL_MAX];


    /**
     * Fills the start-of-session context; DataCommunicationList copies these fields into its
     * summary only from the sample at index 0.
     */
    void setCommunicationData(long datetime, String apn, String networkOperator, int tac,
                              int antennaPict, int dataActivity, int networkType, int cellularType, int phoneActivity) {
        mDatetime = datetime;
        mApn = apn;
        mNetworkOperator = networkOperator;
        mTac = tac;
        mAntennaPict = antennaPict;
        mDataActivity = dataActivity;
        mNetworkType = networkType;
        mCellularType = cellularType;
        mPhoneActivity = phoneActivity;
    }

    /**
     * Sets the same serving-cell fields that setEndCommunicationData copies from a
     * DataServingCell, but from plain values.
     */
    void setCommunicationData(int rsrp, int rsrq, int sinr, int cellId, int sectorId, int pci, int freq) {
        mRsrp = rsrp;
        mRsrq = rsrq;
        mSinr = sinr;
        mCellId = cellId;
        mSectorId = sectorId;
        mPci = pci;
        mFreq = freq;
    }

    /**
     * A null dataServingCell leaves the serving-cell fields as they were. A null dataNeighborCell
     * overwrites every neighbour slot with Integer.MAX_VALUE as a no-value marker, so stale
     * readings from an earlier call never survive.
     */
    void setEndCommunicationData(DataServingCell dataServingCell, DataNeighborCell dataNeighborCell) {
        if (dataServingCell != null) {
            // ServingCell Measurement
            mRsrp = dataServingCell.rsrp;
            mRsrq = dataServingCell.rsrq;
            mSinr = dataServingCell.sinr;
            // ServingCell Id
            mCellId = dataServingCell.cellId;
            mSectorId = dataServingCell.sectorId;
            mPci = dataServingCell.pci;
            mFreq = dataServingCell.freq;
        }
        if (dataNeighborCell != null){
            // Neighbor Cell
            for (int index = 0; index < NEIGHBOR_CELL_MAX; index++) {
                // Each slot from 0 to NEIGHBOR_CELL_MAX - 1 is read from the DataNeighborCell, so
                // it must answer for every index in that range.
                mNCellRegistered[index] = dataNeighborCell.getRegisterd(index);
                mNCellPci[index] = dataNeighborCell.getPci(index);
                mNCellRsrp[index] = dataNeighborCell.getRsrp(index);
                mNCellRsrq[index] = dataNeighborCell.getRsrq(index);
            }
        } else {
            for (int index = 0; index < NEIGHBOR_CELL_MAX; index++) {
                mNCellRegistered[index] = Integer.MAX_VALUE;
                mNCellPci[index] = Integer.MAX_VALUE;
                mNCellRsrp[index] = Integer.MAX_VALUE;
                mNCellRsrq[index] = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Used for mid-session samples. When handdown is true,
     * DataCommunicationList.addCommunicationData records this sample's index, network type and
     * cellular type as the handdown point. mApn, mTac and mDataActivity are not touched.
     */
    void setCommunicationData(long datetime, int antennaPict,
                              int networkType, int cellularType,int phoneActivity, boolean handdown) {
        mDatetime = datetime;
        mAntennaPict = antennaPict;
        mNetworkType = networkType;
        mCellularType = cellularType;
        mPhoneActivity = phoneActivity;
        mHandDown = handdown;
    }


}
