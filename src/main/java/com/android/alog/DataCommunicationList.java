/*
 * Collects the DataCommunication samples of one session in order and derives a single summary from
 * them. addCommunicationData takes the start fields from the first sample and remembers the latest
 * handdown sample. addEndCommunicationData appends the final sample and takes end network state
 * and neighbour cells from it. setResult, given the download result code, then picks which end
 * values to report, averages LTE RSRP/RSRQ/SINR over the samples, and fills in serving cell ids
 * when none are set; the getters read that summary. Both setResult and isCollectLocationData need
 * at least two samples.
 */
package com.android.alog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class DataCommunicationList {

    /** Debug Tag */
    private static final String TAG = "DataCommunicationList";

    /** Communication List */
    private List<DataCommunication> mCommunicationList = new ArrayList<>();

    /** mStartDatetime */
    private long mStartDatetime;

    /** mApn */
    private String mApn;

    /** NetworkOperator */
    private String mNetworkOperator;

    /** Rsrp */
    private int mRsrp = Integer.MAX_VALUE;

    /** Rsrq */
    private int mRsrq = Integer.MAX_VALUE;

    /** mSinr */
    private int mSinr = Integer.MAX_VALUE;

    /** serving Cell Id */
    private int mCellId = -1;

    /**
     * Like mCellId and mPci, -1 means not yet known. setResult searches the samples for ids only
     * while all three are <= 0.
     */
    private int mSectorId = -1;

    /** serving PCI */
    private int mPci = -1;

    /** mTac */
    private int mTac;

    /** mAntennaPict */
    private int mAntennaPict;

    /**
     * The end sample's antenna pict; it replaces mAntennaPict in setResult only after a successful
     * download with no handdown.
     */
    private int mEndAntennaPict;

    /** mDataActivity */
    private int mDataActivity;

    /** mStartNetworkType */
    private int mStartNetworkType = -1;

    /** mStartCellularType */
    private int mStartCellularType = -1;

    /** mEndNetworkType */
    private int mEndNetworkType = -1;

    /** mEndCellularType */
    private int mEndCellularType = -1;

    /** mEndNetworkTypeHanddown */
    private int mEndNetworkTypeHanddown = -1;

    /** mEndCellularTypeHanddown */
    private int mEndCellularTypeHanddown = -1;

    /** mPhoneActivity */
    private int mPhoneActivity = UtilConstants.PHONE_ACTIVITY_IDLE;

    /** ハンドダウンした際のインデックス */
    private int mHanddownIndex = 0;

    /** mFreq serving Cell Radio Frequency */
    private int  mFreq = -1;

    /** mNeighborReg */
    private  int[] mNeighborRegistered = new int[DataCommunication.NEIGHBOR_CELL_MAX];

    /** mNeighborCallRsrp */
    private int[] mNeighborRSRP = new int[DataCommunication.NEIGHBOR_CELL_MAX];

    /** mNeighborCallRsrq */
    private int[] mNeighborRSRQ = new int[DataCommunication.NEIGHBOR_CELL_MAX];

    /** mNeighborCallPci */
    private int[] mNeighborPCI = new int[DataCommunication.NEIGHBOR_CELL_MAX];

    /**
     * The index equals the list size before adding, so the first sample gets 0 and supplies the
     * start fields.
     */
    void addCommunicationData(DataCommunication data) {
        data.mIndex = mCommunicationList.size();
        mCommunicationList.add(data);
        if (data.mIndex == 0) {
            mStartDatetime = data.mDatetime;
            mApn = data.mApn;
            mTac = data.mTac;
            mNetworkOperator = data.mNetworkOperator;
            mStartNetworkType = data.mNetworkType;
            mStartCellularType = data.mCellularType;
            mDataActivity = data.mDataActivity;
            mAntennaPict = data.mAntennaPict;
            mFreq = data.mFreq;
        }

        // A later handdown sample overwrites an earlier one, so mHanddownIndex ends at the last
        // handdown. A handdown on the first sample leaves it at 0, which setResult treats as no
        // handdown.
        if (data.mHandDown) {
            mHanddownIndex = data.mIndex;
            mEndNetworkTypeHanddown = data.mNetworkType;
            mEndCellularTypeHanddown = data.mCellularType;
        }

    }

    /**
     * Unlike addCommunicationData, this never sets the start fields, even on an empty list. The
     * end values come from whichever sample is added last.
     */
    void addEndCommunicationData(DataCommunication data) {
        data.mIndex = mCommunicationList.size();
        mCommunicationList.add(data);
        mEndNetworkType = data.mNetworkType;
        mEndCellularType = data.mCellularType;
        mPhoneActivity = data.mPhoneActivity;
        mEndAntennaPict = data.mAntennaPict;
        for(int index = 0; index < DataCommunication.NEIGHBOR_CELL_MAX; index++){
            mNeighborRegistered[index] = data.mNCellRegistered[index];
            mNeighborRSRP[index] = data.mNCellRsrp[index];
            mNeighborRSRQ[index] = data.mNCellRsrq[index];
            mNeighborPCI[index] = data.mNCellPci[index];
        }


    }

    /**
     * Returns early with fewer than two samples, leaving RSRP/RSRQ/SINR at Integer.MAX_VALUE and
     * the ids at -1.
     */
    void setResult(Context context, int itemResult) {
        try {
            if (mCommunicationList == null || mCommunicationList.size() < 2) {
                return;
            }

            // 0: ダウンロード成功
            if (itemResult == UtilConstants.RESULT_CODE_DL_OK) {
                // On success with a handdown, the reported end types are those of the handdown
                // sample rather than the final one. On success without a handdown, the
                // end-of-session antenna pict replaces the starting one. A failed download keeps
                // the final sample's types and the starting antenna pict.
                if (mHanddownIndex > 0) {
                    mEndNetworkType = mEndNetworkTypeHanddown;
                    mEndCellularType = mEndCellularTypeHanddown;
                }else{
                    DebugLog.debugLog(TAG, "DL成功、ハンドダウン未発生。通信終了時のアンテナピクト出力");
                    mAntennaPict = mEndAntennaPict;
                }

            }
            int startServingCellularType = -1;
            // 通信種別がLTEの場合のみaverage RSRP,RSRQ,SINRを再定義
            int startIndex = mCommunicationList.size() - 1;
            int rsrpAverageCnt = 0;
            int rsrqAverageCnt = 0;
            int sinrAverageCnt = 0;
            float rsrpAverage = 0.0f;
            float rsrqAverage = 0.0f;
            float sinrAverage = 0.0f;
            // Walks from the newest sample to the oldest. Once the ids turn positive, the guard
            // below fails, so the newest qualifying sample supplies them.
            for (int index = startIndex; index >= 0; index--) {
                DataCommunication data = mCommunicationList.get(index);
                // Only samples whose cellular type equals the LTE value from UtilCommunication
                // count. Each metric keeps its own count because a sample may be in range for one
                // metric and out of range for another.
                if (data.mCellularType == UtilCommunication.getNetworkTypeLte(context)){
                    // RSRP
                    if (data.mRsrp > -141 && data.mRsrp < -49){
                        rsrpAverage += data.mRsrp;
                        rsrpAverageCnt++;
                    }
                    // RSRQ
                    if (data.mRsrq > -33 && data.mRsrq < 1){
                        rsrqAverage += data.mRsrq;
                        rsrqAverageCnt++;
                    }
                    // SINR
                    if (data.mSinr > -100 && data.mSinr < 100){
                        sinrAverage += data.mSinr;
                        sinrAverageCnt++;
                    }
                }

                if (mCellId <= 0 && mSectorId <= 0 && mPci <= 0) { // 最終取得済みIDが無い場合
                    if (mHanddownIndex > 0) {   // HDした場合
                        if (index < mHanddownIndex) { // HD前のデータ
                            // The newest pre-handdown sample with a positive cellular type fixes
                            // the serving type. For example, with the handdown at index 3, samples
                            // 2, 1 and 0 are checked, and sample 2's type is used if it is
                            // positive.
                            if (startServingCellularType < 0 && data.mCellularType > 0) {
                                startServingCellularType = data.mCellularType;
                            }
                            if (startServingCellularType == data.mCellularType) {   // サービングセル判定
                                // A sample of the serving type is taken only if at least one of
                                // its ids is positive; otherwise the walk continues to older
                                // samples.
                                if (data.mCellId > 0 || data.mSectorId > 0 || data.mPci > 0) { // 有効なIDの場合
                                    mCellId = data.mCellId;
                                    mSectorId = data.mSectorId;
                                    mPci = data.mPci;
                                }
                            }
                        }
                    } else {    // HDしていない場合
                        // Without a handdown the ids come from the newest sample, which is the end
                        // sample, and are copied even when they are 0 or negative.
                        if (index == startIndex) {
                            mCellId = data.mCellId;
                            mSectorId = data.mSectorId;
                            mPci = data.mPci;
                        }
                    }
                }
            }
            // average RSRP
            if (rsrpAverageCnt > 0) {
                // Math.round on a float rounds half up: -95.5 becomes -95, and -95.6 becomes -96.
                mRsrp = Math.round(rsrpAverage / rsrpAverageCnt);
            }
            // average RSRQ
            if (rsrqAverageCnt > 0) {
                mRsrq = Math.round(rsrqAverage / rsrqAverageCnt);
            }
            // average SINR
            if (sinrAverageCnt > 0) {
                mSinr = Math.round(sinrAverage / sinrAverageCnt);
            }

        } catch (Exception e) {
            // Any exception is logged and swallowed, leaving whichever fields were already
            // updated.
            DebugLog.exceptionInformation(TAG, e);
        }
    }

    String getStartDatetime() {
        return UtilSystem.getDateTime(mStartDatetime);
    }

    public String getApn() {
        return mApn;
    }

    /**
     * Returns the first five characters when the string has six or more, so 123456 becomes 12345.
     * Shorter strings and null are returned unchanged.
     */
    String getNetworkOperator() {
        if (mNetworkOperator != null && mNetworkOperator.length() >= 6) {
            return mNetworkOperator.substring(0, 5);
        }
        return mNetworkOperator;
    }

    public int getRsrp() {
        return mRsrp;
    }

    public int getRsrq() {
        return mRsrq;
    }

    public int getSinr() {
        return mSinr;
    }

    int getCellId() {
        return mCellId;
    }

    int getSectorId() {
        return mSectorId;
    }

    public int getPci() {
        return mPci;
    }

    int getTac() {
        return mTac;
    }

    int getAntennaPict() {

        return mAntennaPict;
    }

    int getDataActivity() {
        return mDataActivity;
    }

    int getFreq() { return mFreq; }

    int getStartNetworkType() {
        return mStartNetworkType;
    }

    int getStartCellularType() {
        return mStartCellularType;
    }

    int getEndNetworkType() {
        return mEndNetworkType;
    }

    int getEndCellularType() {
        DebugLog.debugLog(TAG, "getEndCellularType() = " + mEndCellularType);
        return mEndCellularType;
    }

    int getPhoneActivity() {
        return mPhoneActivity;
    }

    /**
     * True with two or more samples, the same minimum that setResult requires.
     */
    boolean isCollectLocationData() {
        if (mCommunicationList != null){
            if (mCommunicationList.size() >= 2){
                return true;
            }
        }
        DebugLog.infoLog(TAG, "DataCommunicationList Collect Faile");
        return false;
    }

    /**
     * These getters return the internal arrays themselves, so writes by the caller change the
     * summary.
     */
    int[] getNeighborRegistered(){
        return mNeighborRegistered;
    }

    int[] getNeighborRSRP(){
        return mNeighborRSRP;
    }

    int[] getNeighborRSRQ(){
        return mNeighborRSRQ;
    }

    int[] getNeighborPCI(){
        return mNeighborPCI;
    }

}
