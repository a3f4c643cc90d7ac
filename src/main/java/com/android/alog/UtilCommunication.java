/*
 * Reads the device's current connection type and, for cellular networks, serving and neighbour
 * cell readings from the Android connectivity and telephony services, and hands them to
 * DataCommunication, DataServingCell, DataNeighborCell and OutOfServiceLog.SectorInfo objects. A
 * raw TelephonyManager network type is first mapped to a radio technology code by
 * getCellularIFMapping, and that code then selects which cell class and which accessor the lookup
 * helpers read. On Android P and later the helpers call the typed CellInfo APIs directly; below P
 * they reach the same accessors by reflection on method name strings, and a few readings come from
 * non-public fields. Integer.MAX_VALUE marks a reading that could not be obtained, and -1 marks an
 * unresolved network type constant. Every method is static and the class holds no mutable state,
 * so calls need no particular order.
 */
package com.android.alog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Utilities Class related to Communication
 *
 */
class UtilCommunication {


    /**
     * Log tag passed to the DebugLog calls in this class.
     */
    private static final String TAG = "UtilCommunication";

    /**
     * Names of non-public SignalStrength fields read by getSignalStrengthField through
     * getDeclaredField on the object's runtime class; if the platform lacks one of them, the read
     * yields Integer.MAX_VALUE rather than an exception.
     */
    private static final String HIDE_FIELD_RSRP = "mLteRsrp";	/* Reflection Field */
    private static final String HIDE_FIELD_RSRQ = "mLteRsrq";	/* Reflection Field */
    /**
     * Non-public RSRQ field of CellSignalStrengthLte, read by getRsrqRef only on levels below O,
     * where the public getRsrq accessor is not used.
     */
    private static final String HIDE_FIELD_RSRQ_CELL_SIGNAL_STRENGTH_LTE =
            "mRsrq";    /* Reflection Field */
    private static final String HIDE_FIELD_SINR = "mLteRssnr";	/* Reflection Field */
    /**
     * These accessor names serve two roles: below P they are looked up with Class.getMethod on the
     * cell identity or signal strength object, and on P and later getCellIdentity and
     * getCellSignalStrength compare them with equals to pick a typed call. The WCDMA and GSM cell
     * ID names hold the same string, so passing either one selects getCid for both technologies.
     */
    private static final String REFLECTION_METHOD_LTE_CELL_ID = "getCi";
    private static final String REFLECTION_METHOD_PCI = "getPci";
    private static final String REFLECTION_METHOD_LTE_FREQ = "getEarfcn";
    private static final String REFLECTION_METHOD_TAC = "getTac";
    private static final String REFLECTION_METHOD_CDMA_CELL_ID = "getBasestationId";
    private static final String REFLECTION_METHOD_WCDMA_CELL_ID = "getCid";
    private static final String REFLECTION_METHOD_WCDMA_FREQ = "getUarfcn";
    private static final String REFLECTION_METHOD_GSM_CELL_ID = "getCid";
    private static final String REFLECTION_METHOD_GSM_FREQ = "getArfcn";
    /**
     * getDbm and getLevel resolve only on CellSignalStrength objects, so they belong with
     * getCellSignalStrengthMethod; given to the identity lookups they end in NoSuchMethodException
     * and MAX_VALUE below P, or in no match on P and later.
     */
    private static final String REFLECTION_METHOD_RSRP = "getDbm";
    private static final String REFLECTION_METHOD_ANTENNA_PICT = "getLevel";

    /**
     * return the Network Information
     * This is a array size 2.Default all [0].
     * [0] network type -1(unknown),0(mobile),1(Wi-Fi),2(WiMAX)
     * [1] network detail daata, if mobile:network class.
     *
     * @param mContext Context
     * @return Communication device info
     */
    static int[] getNetworkInfo(Context mContext) {
        // Starts from {NETWORK_TYPE_NONE, 0} and fills slots only for a connected active network:
        // slot 0 gets the connection class and slot 1 the TelephonyManager network type. A missing
        // ConnectivityManager, a null active network, or a network that is present but not
        // connected all return the defaults unchanged, and a connected WiMAX network sets only
        // slot 0, leaving slot 1 at 0.
        DebugLog.debugLog(TAG, "start - getNetworkInfo(Context)");
        int[] namVal = new int[] {UtilConstants.NETWORK_TYPE_NONE, 0};
        ConnectivityManager conMan = null;
        conMan = (ConnectivityManager)mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if(conMan != null){
            NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();

            if(activeNetInfo == null){
                DebugLog.debugLog(TAG, "NetworkInfo null");
                DebugLog.debugLog(TAG, "end1 - getNetworkInfo(Context)");
                return namVal;
            }
            DebugLog.debugLog(TAG, "NetworkInfo getType = " + activeNetInfo.getType());
            if(activeNetInfo.isConnected()){
                if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                    namVal[0] = UtilConstants.NETWORK_TYPE_CELLULAR;
                    /* Depend on android api TelephoneManager */
                    final TelephonyManager telManager =
                            (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if(telManager != null){
                        // Slot 1 takes the raw TelephonyManager network type, the same kind of
                        // value that getCellularIFMapping and getCellularHanddownMapping accept; a
                        // missing TelephonyManager leaves it at 0.
                        namVal[1] = telManager.getNetworkType();
                    }
                }else if(ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()){
                    // On Wi-Fi slot 1 still holds the telephony network type, so a value there
                    // does not mean the data path is cellular; callers have to read slot 0 first.
                    namVal[0] = UtilConstants.NETWORK_TYPE_WIFI;
                    /* Depend on android api TelephoneManager */
                    final TelephonyManager telManager =
                            (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if(telManager != null){
                        namVal[1] = telManager.getNetworkType();
                    }
                }else if(ConnectivityManager.TYPE_WIMAX == activeNetInfo.getType()){
                    namVal[0] = UtilConstants.NETWORK_TYPE_OTHER;
                }

            }
        }

        DebugLog.debugLog(TAG, "end - getNetworkInfo(Context) type=" + namVal[0]
                + " cellular=" + namVal[1]);
        return namVal;
    }

    /**
     * return the Network Access Point Name.
     * @param mContext Context
     * @return Network Access Point Name
     */
    static String getAccessPointName(Context mContext){
        // Returns the extra info string of the active network only when that network is connected
        // and of mobile type. Wi-Fi, disconnected or absent networks and a missing
        // ConnectivityManager yield null, so callers must handle a null result.
        DebugLog.debugLog(TAG, "start - getAccessPointName(Context)");
        String mApName = null;
        ConnectivityManager conMngr=(ConnectivityManager)mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if(conMngr != null) {
            NetworkInfo mNetworkInfo=conMngr.getActiveNetworkInfo();
            if(mNetworkInfo == null){
                DebugLog.debugLog(TAG, "end1 - getAccessPointName(Context)");
                return null;
            }
            if(mNetworkInfo.isConnected()){//The network can transmit data
                if(mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){//Mobile data
                    mApName = mNetworkInfo.getExtraInfo();
                }
            }
        }
        DebugLog.debugLog(TAG, "end - getAccessPointName(Context)");
        return mApName;
    }

    /**
     * return the Data Communication Information
     * @param mContext Context
     * @param signalStrength SignalStrength
     * @param networkType int
     * @param mData DataCommunication
     */
    static void getCellData(Context mContext,
            SignalStrength signalStrength, int networkType, DataCommunication mData){
        // Gathers serving-cell readings for one moment and stores them with a single
        // setCommunicationData call. Each reading starts at Integer.MAX_VALUE and keeps it when
        // its lookup fails or does not apply: RSRP, RSRQ and SINR are read only when the network
        // maps to LTE, and the channel number only on N and later. Each cell lookup helper queries
        // getAllCellInfo on its own, so cell ID, PCI and channel can come from slightly different
        // moments.
        DebugLog.debugLog(TAG, "start - getCellData("
                + "Context, SignalStrength, int, DataCommunication)");
        // A null target returns at once, before any telephony query.
        if(mData == null){
            return;
        }
        int rsrp = Integer.MAX_VALUE;
        int rsrq = Integer.MAX_VALUE;
        int sinr = Integer.MAX_VALUE;
        int cellId = Integer.MAX_VALUE;
        int sectorId = Integer.MAX_VALUE;
        int pci = Integer.MAX_VALUE;
        int freq = Integer.MAX_VALUE;

        // The interface code picks the cell class and accessor name the lookups below use; an
        // unknown code matches no cell, so those lookups return MAX_VALUE.
        int cellularInterface = getCellularIFMapping(mContext, networkType);
        if( cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_LTE ){
            //Getting Signal Strength
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ){
                // Below Lollipop RSRP comes from a non-public SignalStrength field; from Lollipop
                // on it comes from getDbm of the registered LTE cell, and the empty names passed
                // for the other technologies mean only an LTE cell can supply it.
                rsrp = getSignalStrengthField(signalStrength, HIDE_FIELD_RSRP);
            } else {
                rsrp = getCellSignalStrengthMethod(mContext, cellularInterface,
                        REFLECTION_METHOD_RSRP, "", "",
                        "");
            }
            // RSRQ and SINR are read from the passed SignalStrength fields on every API level, and
            // yield MAX_VALUE when that object is null or the field is absent.
            rsrq = getSignalStrengthField(signalStrength,HIDE_FIELD_RSRQ);
            sinr = getSignalStrengthField(signalStrength,HIDE_FIELD_SINR);
            // The raw value is divided by 10 with integer division, truncating toward zero: 135
            // becomes 13 and -25 becomes -2. The sentinel is kept unscaled so it still marks a
            // missing value.
            if (sinr != Integer.MAX_VALUE) {
                sinr = sinr/10;
            }
        }
        //Getting cellid
        cellId = getCellIdentityMethod(mContext, cellularInterface,
                REFLECTION_METHOD_LTE_CELL_ID, REFLECTION_METHOD_CDMA_CELL_ID,
                REFLECTION_METHOD_WCDMA_CELL_ID, REFLECTION_METHOD_WCDMA_CELL_ID);
        // For an LTE network the cell identity is split: the low 8 bits become sectorId and the
        // remaining bits, shifted without sign, become cellId. For 74565 (0x12345) that gives
        // sectorId 69 (0x45) and cellId 291 (0x123). When the lookup failed, MAX_VALUE splits into
        // 255 and 8388607, so the sentinel does not survive the split. For other network types
        // sectorId stays MAX_VALUE and cellId is stored unsplit.
        if(networkType == getNetworkTypeLte(mContext)){
            DebugLog.debugLog(TAG, "cellId = " + cellId);
            sectorId = cellId & 0xFF;
            cellId = cellId >>> 8;
            DebugLog.debugLog(TAG, "sectorId(cellId & 0xFF) = " + sectorId);
            DebugLog.debugLog(TAG, "e Node B ID(cellId >>> 8) = " + cellId);
        }

        //Getting pci
        pci = getCellIdentityMethod(mContext, cellularInterface,
                REFLECTION_METHOD_PCI, "", "", "");
        //Getting freq
        if(UtilCommon.isAtLeastN()){
            // The channel lookup runs only on N and later; CDMA gets an empty name, so only LTE,
            // WCDMA and GSM cells can supply a channel number.
            freq = getCellIdentityMethod(mContext, cellularInterface,
                    REFLECTION_METHOD_LTE_FREQ, "", REFLECTION_METHOD_WCDMA_FREQ,
                    REFLECTION_METHOD_GSM_FREQ);
            DebugLog.debugLog(TAG, "freq = " + freq);
        }
        // All seven values are passed even when some still hold MAX_VALUE; DataCommunication
        // receives the sentinel rather than a separate validity flag.
        mData.setCommunicationData(rsrp, rsrq, sinr, cellId, sectorId, pci, freq);
        DebugLog.debugLog(TAG, "end - getCellData("
                + "Context, SignalStrength, int, DataCommunication)");
    }

    /**
     * return the Data Communication Information
     * @param mContext Context
     * @param signalStrength SignalStrength
     * @param networkType int
     * @param mData DataCommunication
     */
    static void getEndCellData(Context mContext,
            SignalStrength signalStrength, int networkType, DataCommunication mData){
        // Takes one getAllCellInfo snapshot and feeds it to both getServingCell and
        // getNeighborCell, so the serving and neighbour readings describe the same list, then
        // stores both with setEndCommunicationData. A null target or a missing TelephonyManager
        // returns without touching mData.
        DebugLog.debugLog(TAG, "start - getEndCellData("
                + "Context, SignalStrength, int, DataCommunication)");
        if(mData == null){
            DebugLog.debugLog(TAG, "DataCommunication null");
            DebugLog.debugLog(TAG, "end1 - getEndCellData("
                    + "Context, SignalStrength, int, DataCommunication)");
            return;
        }
        // The interface mapping is computed once and shared by both consumers so they agree on the
        // technology being read.
        final int cellularInterface = UtilCommunication.getCellularIFMapping(mContext, networkType);
        List<CellInfo> mCellInfo = null;
        TelephonyManager mTelephonyManager =
                (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(mTelephonyManager == null){
            DebugLog.debugLog(TAG, "end2 - getEndCellData("
                    + "Context, SignalStrength, int, DataCommunication)");
            return;
        }
        // getAllCellInfo can return null; both consumers check for that and return their objects
        // without cell entries.
        mCellInfo = mTelephonyManager.getAllCellInfo();
        // Java evaluates these arguments left to right, so the serving lookup runs before the
        // neighbour scan; neither changes the list they share.
        mData.setEndCommunicationData(getServingCell(mContext, signalStrength, mCellInfo, networkType, cellularInterface),
                getNeighborCell(mCellInfo, cellularInterface));

        DebugLog.debugLog(TAG, "end - getEndCellData("
                + "Context, SignalStrength, int, int, DataCommunication, boolean)");
    }

    /**
     * return the Tracking Area Code
     *
     * @param mContext Context
     * @param networkType int
     * @return Tracking Area Code
     */
    static int getTrackingAreCode(Context mContext, int networkType) {
        // Returns the TAC of the registered LTE cell only when networkType equals the LTE
        // constant; any other type, LTE_CA included, returns MAX_VALUE without a cell lookup.
        DebugLog.debugLog(TAG, "start - getTrackingAreCode(Context, int)");
        int result = Integer.MAX_VALUE;
        if (networkType == getNetworkTypeLte(mContext)) {
            // The mapping is needed even though the type is already known to be LTE, because the
            // lookup helper selects its branch by interface code.
            int retCellularInterface = UtilCommunication.getCellularIFMapping(mContext, networkType);
            result = getCellIdentityMethod(mContext, retCellularInterface,
            REFLECTION_METHOD_TAC, "", "", "");
        }
        DebugLog.debugLog(TAG, "end - getTrackingAreCode(Context, int)");
        return result;
    }

    /**
     * return the value of pictogram the antenna level
     *
     * @param mContext Context
     * @param networkType int
     * @return the value of pictogram the antenna level
     */
    static int getAntennaPict(Context mContext, int networkType) {
        // Requests getLevel for every technology, so whichever interface the network type maps to,
        // the registered cell of that type supplies its signal level. No match, an unknown type,
        // an API level below the guard or a reflection failure yields MAX_VALUE.
        DebugLog.debugLog(TAG, "start - getAntennaPict(Context, int)");
        int retCellularInterface = UtilCommunication.getCellularIFMapping(mContext, networkType);
        int result = getCellSignalStrengthMethod(mContext, retCellularInterface,
                REFLECTION_METHOD_ANTENNA_PICT, REFLECTION_METHOD_ANTENNA_PICT,
                REFLECTION_METHOD_ANTENNA_PICT, REFLECTION_METHOD_ANTENNA_PICT);
        DebugLog.debugLog(TAG, "end - getAntennaPict(Context, int)");
        return result;
    }

    /**
     * return the SignalStrength field
     *
     * @param signalStrength SignalStrength, fieldName
     * @param fieldName String
     * @return the SignalStrength filed
     */
    private static int getSignalStrengthField( SignalStrength signalStrength, String fieldName ){
        // Reads a named non-public field from the SignalStrength object's runtime class via
        // getDeclaredField, which sees only fields declared on that exact class, not inherited
        // ones. A null object, a missing field or a failed access returns MAX_VALUE, and so does a
        // field that reads as null.
        DebugLog.debugLog(TAG, "start - getSignalStrengthField("
                + "Context, SignalStrength, String)");
        if(signalStrength == null){
            DebugLog.debugLog(TAG, "end1 - getSignalStrengthField("
                    + "Context, SignalStrength, String)");
            return Integer.MAX_VALUE;
        }
        Integer value = null;
        Class<?> signalStrengthClz = signalStrength.getClass();
        Field signalStrengthFld = null;
        try {
            signalStrengthFld = signalStrengthClz.getDeclaredField(fieldName);
            // setAccessible lets the private field be read; without it get would throw
            // IllegalAccessException and the method would return MAX_VALUE.
            signalStrengthFld.setAccessible(true);
            value = (Integer) signalStrengthFld.get(signalStrength);
        }  catch (NoSuchFieldException e) {
            DebugLog.errorLog(TAG, "NoSuchFieldException", e);
            DebugLog.debugLog(TAG, "end2 - getSignalStrengthField("
                    + "Context, SignalStrength, String)");
            return Integer.MAX_VALUE;
        } catch (IllegalArgumentException e) {
            DebugLog.errorLog(TAG, "IllegalArgumentException", e);
            DebugLog.debugLog(TAG, "end3 - getSignalStrengthField("
                    + "Context, SignalStrength, String)");
            return Integer.MAX_VALUE;
        } catch (IllegalAccessException e) {
            DebugLog.errorLog(TAG, "IllegalAccessException", e);
            DebugLog.debugLog(TAG, "end4 - getSignalStrengthField("
                    + "Context, SignalStrength, String)");
            return Integer.MAX_VALUE;
        }
        int iResult = Integer.MAX_VALUE;
        // A field that reads as null leaves the sentinel in place; the value is logged only when
        // present.
        if (value != null) {
            iResult = value.intValue();
            DebugLog.debugLog(TAG, fieldName + "=" + value + "");
        }

        DebugLog.debugLog(TAG, "end - getSignalStrengthField("
                + "Context, SignalStrength, String)");
        return iResult;
    }

    /**
     * return the SignalStrength from CellSignalStrength
     *
     * @param mContext Context, cellularInterface int, methodName String
     * @param lteName String, cdmaName String
     * @param wcdmaName String, gsmName String
     * @return the SignalStrength from CellSignalStrength
     */
    private static int getCellSignalStrengthMethod(Context mContext, int cellularInterface,
            String lteName, String cdmaName, String wcdmaName, String gsmName) {
        // Finds the signal-strength value of the registered cell whose technology matches
        // cellularInterface, taking one accessor name per technology. On P and later it hands off
        // to getCellSignalStrength; below P it walks the getAllCellInfo list by reflection,
        // calling isRegistered and getCellSignalStrength on each entry and then the named accessor
        // for that entry's technology. Any reflection failure on any entry ends the whole search
        // with MAX_VALUE.
        DebugLog.debugLog(TAG, "start - getCellSignalStrengthMethod("
                + "Context, int, String, String, String, String)");
        // The version guard below holds interface code 3 to API 18 and every other code to API 17,
        // returning MAX_VALUE on older levels before any telephony call.
        int Result = Integer.MAX_VALUE;

        /** API Level 17 : getAllCellInfo support
         *                 CellInfoCdma, CellInfoGsm, CellInfoLte
         *  API Level 18 : CellInfoWcdma support
         *  */
        if ((Build.VERSION_CODES.JELLY_BEAN_MR1 > android.os.Build.VERSION.SDK_INT
                && cellularInterface != 3) ||
                (Build.VERSION_CODES.JELLY_BEAN_MR2 > android.os.Build.VERSION.SDK_INT
                        && cellularInterface == 3) ){
            DebugLog.debugLog(TAG, "API level is small.");
            DebugLog.debugLog(TAG, "end1 - getCellSignalStrengthMethod("
                    + "Context, int, String, String, String, String)");
            return Integer.MAX_VALUE;
        }

        // From P on the typed path is used; it accepts only getDbm for LTE and getLevel for each
        // technology, so any other name leaves MAX_VALUE.
        if( UtilCommon.isAtLeastP() ){
            return getCellSignalStrength(mContext, cellularInterface,
                    lteName, cdmaName, wcdmaName, gsmName);
        } else {
            TelephonyManager mTelephonyManager =
                    (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if(mTelephonyManager == null){
                DebugLog.debugLog(TAG, "end - getCellSignalStrengthMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            Class<?> pClass = mTelephonyManager.getClass();
            Method method = null;
            try {
                // getMethod finds only public methods, inherited ones included, so the lookup
                // works on whatever runtime subclass of TelephonyManager the service returns.
                method = pClass.getMethod("getAllCellInfo");
            } catch (NoSuchMethodException e) {
                DebugLog.errorLog(TAG, "NoSuchMethodException1", e);
                DebugLog.debugLog(TAG, "end3 - getCellSignalStrengthMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            Object invoke = null;
            try {
                invoke = method.invoke(mTelephonyManager);
            } catch (IllegalArgumentException e) {
                DebugLog.errorLog(TAG, "IllegalArgumentException1", e);
                DebugLog.debugLog(TAG, "end4 - getCellSignalStrengthMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            } catch (IllegalAccessException e) {
                DebugLog.errorLog(TAG, "IllegalAccessException1", e);
                DebugLog.debugLog(TAG, "end5 - getCellSignalStrengthMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            } catch (InvocationTargetException e) {
                DebugLog.errorLog(TAG, "InvocationTargetException1", e);
                DebugLog.debugLog(TAG, "end6 - getCellSignalStrengthMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            // The raw invocation result is cast to ArrayList; a null result, which getAllCellInfo
            // gives when no cell information is available, returns MAX_VALUE below.
            @SuppressWarnings("unchecked")
            ArrayList<Object> writeMCellInfo = (ArrayList<Object>)invoke;
            if(writeMCellInfo == null) {
                DebugLog.debugLog(TAG, "getAllCellInfoの取得失敗");
                DebugLog.debugLog(TAG, "end7 - getCellSignalStrengthMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            // Entries are visited in list order and the first registered entry of the matching
            // technology wins. Unregistered entries and entries of other technologies are still
            // probed for their named accessor, so a failure on any of them aborts the search.
            for (int u= 0; u < writeMCellInfo.size(); u++) {
                Object value = writeMCellInfo.get(u);
                // pClass is reassigned for each entry, so isRegistered and getCellSignalStrength
                // are resolved on that entry's own class.
                pClass = value.getClass();
                Method methodB = null;
                try {
                    methodB = pClass.getMethod("isRegistered");
                } catch (NoSuchMethodException e) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException2", e);
                    DebugLog.debugLog(TAG, "end8 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                Object invokeB = null;
                try {
                    invokeB = methodB.invoke(value);
                } catch (IllegalArgumentException e) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException2", e);
                    DebugLog.debugLog(TAG, "end9 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (IllegalAccessException e) {
                    DebugLog.errorLog(TAG, "IllegalAccessException2", e);
                    DebugLog.debugLog(TAG, "end10 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (InvocationTargetException e) {
                    DebugLog.errorLog(TAG, "InvocationTargetException2", e);
                    DebugLog.debugLog(TAG, "end11 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                // The unboxed flag is combined with the interface check in each branch below; a
                // registered entry alone does not end the loop.
                boolean Registered = (boolean)invokeB;

                Method methodCss = null;
                try {
                    methodCss = pClass.getMethod("getCellSignalStrength");
                } catch (NoSuchMethodException e) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException3", e);
                    DebugLog.debugLog(TAG, "end12 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                Object invokeCss = null;
                try {
                    invokeCss = methodCss.invoke(value);
                } catch (IllegalArgumentException e) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException3", e);
                    DebugLog.debugLog(TAG, "end13 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (IllegalAccessException e) {
                    DebugLog.errorLog(TAG, "IllegalAccessException3", e);
                    DebugLog.debugLog(TAG, "end14 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (InvocationTargetException e) {
                    DebugLog.errorLog(TAG, "InvocationTargetException3", e);
                    DebugLog.debugLog(TAG, "end15 - getCellSignalStrengthMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                // The technology is chosen by exact runtime class name, so an object of a subclass
                // of these classes falls to the final branch, which only logs registered entries.
                Class<?> nClass = invokeCss.getClass();
                String className = nClass.getName();
                if (className == null) {
                    DebugLog.debugLog(TAG, "No Class Name");
                } else if (className.equals("android.telephony.CellSignalStrengthLte")) {
                    Method methodLteRsrp = null;
                    try {
                        // Example: with interface LTE and lteName getDbm, an unregistered LTE
                        // entry has getDbm called and its value discarded, then a later registered
                        // LTE entry returns its value.
                        methodLteRsrp = nClass.getMethod(lteName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end21 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeLteRsrp = null;
                    try {
                        invokeLteRsrp = methodLteRsrp.invoke(invokeCss);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end22 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end23 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end24 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Integer LteRsrp = (Integer)invokeLteRsrp;
                    // Both conditions are needed: a registered cell of another technology must not
                    // supply the value, and an unregistered cell of the right technology is
                    // skipped.
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_LTE){
                        Result = (int)LteRsrp;
                        DebugLog.debugLog(TAG, lteName + "=" + Result+ "");
                        DebugLog.debugLog(TAG, "end - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if (className.equals("android.telephony.CellSignalStrengthCdma")) {
                    Method methodCdmaRsrp = null;
                    try {
                        // cdmaName is looked up even when the interface is not CDMA, so an empty
                        // cdmaName makes any CDMA entry reached before the match end the search
                        // with MAX_VALUE; the GSM and WCDMA branches below behave the same with
                        // their names.
                        methodCdmaRsrp = nClass.getMethod(cdmaName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end31 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeCdmaRsrp = null;
                    try {
                        invokeCdmaRsrp = methodCdmaRsrp.invoke(invokeCss);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end32 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end33 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end34 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Integer CdmaRsrp = (Integer)invokeCdmaRsrp;
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_CDMA){
                        Result = (int)CdmaRsrp;
                        DebugLog.debugLog(TAG, cdmaName + "=" + Result + "");
                        DebugLog.debugLog(TAG, "end - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if (className.equals("android.telephony.CellSignalStrengthGsm")) {
                    Method methodGsmRsrp = null;
                    try {
                        methodGsmRsrp = nClass.getMethod(gsmName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end41 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeGsmRsrp = null;
                    try {
                        invokeGsmRsrp = methodGsmRsrp.invoke(invokeCss);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end42 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end43 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end44 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Integer GsmRsrp = (Integer)invokeGsmRsrp;
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_GSM){
                        Result = (int)GsmRsrp;
                        DebugLog.debugLog(TAG, gsmName + "=" + Result + "");
                        DebugLog.debugLog(TAG, "end - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if (className.equals("android.telephony.CellSignalStrengthWcdma")) {
                    Method methodWcdmaRsrp = null;
                    try {
                        methodWcdmaRsrp = nClass.getMethod(wcdmaName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end51 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeWcdmaRsrp = null;
                    try {
                        invokeWcdmaRsrp = methodWcdmaRsrp.invoke(invokeCss);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end52 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end53 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end54 - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Integer WcdmaRsrp = (Integer)invokeWcdmaRsrp;
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_WCDMA){
                        Result = (int)WcdmaRsrp;
                        DebugLog.debugLog(TAG, wcdmaName + "=" + Result+ "");
                        DebugLog.debugLog(TAG, "end - getCellSignalStrengthMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if( Registered == true){
                    // A registered entry of an unrecognised class is only logged; the loop goes on
                    // to the next entry.
                    DebugLog.debugLog(TAG, "Registered CellIdentityXXX : " + nClass.toString());
                    DebugLog.debugLog(TAG, "CellIdentityXXX : " + invokeCss.toString());
                }
            }
        }
        // Reaching here means no entry matched, so Result still holds MAX_VALUE.
        DebugLog.debugLog(TAG, "end - getCellSignalStrengthMethod("
                + "Context, int, String, String, String, String)");

        return Result;
    }

    /**
     * return the SignalStrength from CellSignalStrength
     *
     * @param mContext Context, cellularInterface int, methodName String
     * @param lteName String, cdmaName String
     * @param wcdmaName String, gsmName String
     * @return the SignalStrength from CellSignalStrength
     */
    private static int getCellSignalStrength(Context mContext, int cellularInterface,
            String lteName, String cdmaName, String wcdmaName, String gsmName){
        // Typed counterpart of the reflection walk, used on P and later: it scans getAllCellInfo
        // in order and reads from the first registered cell whose technology matches
        // cellularInterface and whose accessor name is recognised. LTE accepts getDbm or getLevel;
        // GSM, CDMA and WCDMA accept only getLevel. An empty or unrecognised name, no matching
        // cell, a null list or a missing TelephonyManager leaves MAX_VALUE.
        DebugLog.debugLog(TAG, "start - getCellSignalStrength("
                + "Context, int, String, String, String, String)");

        int Result = Integer.MAX_VALUE;

        /** API Level 17 : getAllCellInfo support
         *                 CellInfoCdma, CellInfoGsm, CellInfoLte
         *  API Level 18 : CellInfoWcdma support
         *  */
        if ((Build.VERSION_CODES.JELLY_BEAN_MR1 > android.os.Build.VERSION.SDK_INT
                && cellularInterface != 3) ||
                (Build.VERSION_CODES.JELLY_BEAN_MR2 > android.os.Build.VERSION.SDK_INT
                        && cellularInterface == 3) ){
            DebugLog.debugLog(TAG, "API level is small.");
            DebugLog.debugLog(TAG, "end1 - getCellSignalStrength("
                    + "Context, int, String, String, String, String)");
            return Integer.MAX_VALUE;
        }

        // Below P this method returns MAX_VALUE past the guard; its only caller,
        // getCellSignalStrengthMethod, invokes it on P and later.
        if( UtilCommon.isAtLeastP() ){
            TelephonyManager mTelephonyManager =
                    (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if(mTelephonyManager == null){
                DebugLog.debugLog(TAG, "end2 - getCellSignalStrength("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }

            // getAllCellInfo can throw SecurityException when location permission is not granted;
            // it is not caught here, so it reaches the caller.
            List<CellInfo> mCellInfo = mTelephonyManager.getAllCellInfo();

            if(mCellInfo == null) {
                DebugLog.debugLog(TAG, "getAllCellInfoの取得失敗");
                DebugLog.debugLog(TAG, "end7 - getCellSignalStrength("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }

            for( CellInfo cellInfo : mCellInfo ){
                if( cellInfo instanceof CellInfoLte ){
                    CellSignalStrengthLte cssLte = ((CellInfoLte)cellInfo).getCellSignalStrength();
                    // isEmpty guards the equals call below against a null name as well as an empty
                    // one.
                    if( ((CellInfoLte) cellInfo).isRegistered() &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_LTE
                            && !TextUtils.isEmpty(lteName) ){
                        // The break stops at the first match, so a second registered LTE cell
                        // later in the list is never read.
                        if( lteName.equals(REFLECTION_METHOD_RSRP) ) {
                            Result = cssLte.getDbm();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_RSRP + "() = " + Result+ "");
                            break;
                        } else if( lteName.equals(REFLECTION_METHOD_ANTENNA_PICT) ) {
                            Result = cssLte.getLevel();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_ANTENNA_PICT + "() = " + Result+ "");
                            break;
                        }
                    }
                } else if( cellInfo instanceof CellInfoGsm ){
                    CellSignalStrengthGsm cssGsm = ((CellInfoGsm)cellInfo).getCellSignalStrength();
                    if( ((CellInfoGsm) cellInfo).isRegistered() && cellularInterface ==
                            UtilConstants.CELLULAR_IF_MAPPING_GSM
                            && !TextUtils.isEmpty(gsmName) ) {
                        if( gsmName.equals(REFLECTION_METHOD_ANTENNA_PICT) ) {
                            Result = cssGsm.getLevel();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_ANTENNA_PICT + "() = " + Result + "");
                            break;
                        }
                    }
                } else if( cellInfo instanceof CellInfoCdma ){
                    CellSignalStrengthCdma cssCdma = ((CellInfoCdma)cellInfo).getCellSignalStrength();
                    if( ((CellInfoCdma) cellInfo).isRegistered() && cellularInterface ==
                            UtilConstants.CELLULAR_IF_MAPPING_CDMA
                            && !TextUtils.isEmpty(cdmaName) ) {
                        if( cdmaName.equals(REFLECTION_METHOD_ANTENNA_PICT) ) {
                            Result = cssCdma.getLevel();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_ANTENNA_PICT + "() = " + Result + "");
                            break;
                        }
                    }
                } else if( cellInfo instanceof CellInfoWcdma ){
                    CellSignalStrengthWcdma cssWcdma = ((CellInfoWcdma)cellInfo).getCellSignalStrength();
                    if( ((CellInfoWcdma) cellInfo).isRegistered()&& cellularInterface ==
                            UtilConstants.CELLULAR_IF_MAPPING_WCDMA
                            && !TextUtils.isEmpty(wcdmaName) ) {
                        if( wcdmaName.equals(REFLECTION_METHOD_ANTENNA_PICT) ) {
                            Result = cssWcdma.getLevel();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_ANTENNA_PICT + "() = " + Result + "");
                            break;
                        }
                    }
                }

            }
        }

        DebugLog.debugLog(TAG, "end - getCellSignalStrength("
                + "Context, int, String, String, String, String)");
        return Result;
    }

    /**
     * return the CellIdentity value of the registered cell
     *
     * @param mContext Context, cellularInterface int, methodName String
     * @param lteName String, cdmaName String
     * @param wcdmaName String, gsmName String
     * @return the CellIdentity
     */
    private static int getCellIdentityMethod(Context mContext, int cellularInterface,
            String lteName, String cdmaName, String wcdmaName, String gsmName){
        // Same structure as getCellSignalStrengthMethod but reads from getCellIdentity: on P and
        // later it delegates to getCellIdentity, and below P it reflects over getAllCellInfo and
        // calls the named accessor on the first registered cell of the matching technology. A
        // reflection failure on any entry, including an empty name for a technology reached before
        // the match, ends the search with MAX_VALUE, which is also the result when nothing
        // matches.
        DebugLog.debugLog(TAG, "start - getCellIdentityMethod("
                + "Context, int, String, String, String, String)");
        int Result = Integer.MAX_VALUE;

        /** API Level 17 : getAllCellInfo support
         *                 CellInfoCdma, CellInfoGsm, CellInfoLte
         *  API Level 18 : CellInfoWcdma support
         *  */
        if ((Build.VERSION_CODES.JELLY_BEAN_MR1 > android.os.Build.VERSION.SDK_INT
                && cellularInterface != 3) ||
                (Build.VERSION_CODES.JELLY_BEAN_MR2 > android.os.Build.VERSION.SDK_INT
                        && cellularInterface == 3) ){
            DebugLog.debugLog(TAG, "API level is small.");
            DebugLog.debugLog(TAG, "end1 - getCellIdentityMethod("
                    + "Context, int, String, String, String, String)");
            return Integer.MAX_VALUE;
        }

        // Delegation happens after the version guard, so both paths share the same API-level
        // cut-off.
        if( UtilCommon.isAtLeastP() ){
            return getCellIdentity(mContext, cellularInterface,
                    lteName, cdmaName, wcdmaName, gsmName);
        } else {
            TelephonyManager mTelephonyManager =
                    (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if(mTelephonyManager == null){
                DebugLog.debugLog(TAG, "end - getCellIdentityMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            Class<?> pClass = mTelephonyManager.getClass();
            Method method = null;
            try {
                method = pClass.getMethod("getAllCellInfo");
            } catch (NoSuchMethodException e) {
                DebugLog.errorLog(TAG, "NoSuchMethodException1", e);
                DebugLog.debugLog(TAG, "end3 - getCellIdentityMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            Object invoke = null;
            try {
                invoke = method.invoke(mTelephonyManager);
            } catch (IllegalArgumentException e) {
                DebugLog.errorLog(TAG, "IllegalArgumentException1", e);
                DebugLog.debugLog(TAG, "end4 - getCellIdentityMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            } catch (IllegalAccessException e) {
                DebugLog.errorLog(TAG, "IllegalAccessException1", e);
                DebugLog.debugLog(TAG, "end5 - getCellIdentityMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            } catch (InvocationTargetException e) {
                DebugLog.errorLog(TAG, "InvocationTargetException1", e);
                DebugLog.debugLog(TAG, "end6 - getCellIdentityMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            @SuppressWarnings("unchecked")
            ArrayList<Object> writeMCellInfo = (ArrayList<Object>)invoke;
            if(writeMCellInfo == null) {
                DebugLog.debugLog(TAG, "getAllCellInfoの取得失敗");
                DebugLog.debugLog(TAG, "end7 - getCellIdentityMethod("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }
            // Example: looking up getPci with empty names for the other technologies on an LTE
            // network, the list [registered LTE with PCI 101, CDMA neighbour] returns 101 before
            // the CDMA entry is reached, while [CDMA neighbour, registered LTE] returns MAX_VALUE
            // because getMethod with an empty name fails on the CDMA entry.
            for (int u= 0; u < writeMCellInfo.size(); u++) {
                Object value = writeMCellInfo.get(u);
                pClass = value.getClass();
                Method methodB = null;
                try {
                    methodB = pClass.getMethod("isRegistered");
                } catch (NoSuchMethodException e) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException2", e);
                    DebugLog.debugLog(TAG, "end8 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                Object invokeB = null;
                try {
                    invokeB = methodB.invoke(value);
                } catch (IllegalArgumentException e) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException2", e);
                    DebugLog.debugLog(TAG, "end9 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (IllegalAccessException e) {
                    DebugLog.errorLog(TAG, "IllegalAccessException2", e);
                    DebugLog.debugLog(TAG, "end10 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (InvocationTargetException e) {
                    DebugLog.errorLog(TAG, "InvocationTargetException2", e);
                    DebugLog.debugLog(TAG, "end11 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                boolean Registered = (boolean)invokeB;

                Method methodCi = null;
                try {
                    methodCi = pClass.getMethod("getCellIdentity");
                } catch (NoSuchMethodException e) {
                    DebugLog.errorLog(TAG, "NoSuchMethodException3", e);
                    DebugLog.debugLog(TAG, "end12 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                Object invokeCi = null;
                try {
                    invokeCi = methodCi.invoke(value);
                } catch (IllegalArgumentException e) {
                    DebugLog.errorLog(TAG, "IllegalArgumentException3", e);
                    DebugLog.debugLog(TAG, "end13 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (IllegalAccessException e) {
                    DebugLog.errorLog(TAG, "IllegalAccessException3", e);
                    DebugLog.debugLog(TAG, "end14 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                } catch (InvocationTargetException e) {
                    DebugLog.errorLog(TAG, "InvocationTargetException3", e);
                    DebugLog.debugLog(TAG, "end15 - getCellIdentityMethod("
                            + "Context, int, String, String, String, String)");
                    return Integer.MAX_VALUE;
                }
                // The technology is decided by the identity object's exact class name, not by the
                // CellInfo subclass that produced it.
                Class<?> nClass = invokeCi.getClass();
                String className = nClass.getName();
                if (className == null) {
                    DebugLog.debugLog(TAG, "No Class Name");
                } else if (className.equals("android.telephony.CellIdentityLte")) {
                    Method methodLteCi = null;
                    try {
                        methodLteCi = nClass.getMethod(lteName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end21 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeLteCi = null;
                    try {
                        invokeLteCi = methodLteCi.invoke(invokeCi);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end22 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end23 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end24 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    // The accessors named by this class's constants return int, which reflection
                    // boxes; the cast unwraps it.
                    Integer LteCi = (Integer)invokeLteCi;
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_LTE){
                        Result = (int)LteCi;
                        DebugLog.debugLog(TAG, lteName + "=" + Result+ "");
                        DebugLog.debugLog(TAG, "end - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if (className.equals("android.telephony.CellIdentityCdma")) {
                    Method methodCdmaCi = null;
                    try {
                        methodCdmaCi = nClass.getMethod(cdmaName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end31 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeCdmaCi = null;
                    try {
                        invokeCdmaCi = methodCdmaCi.invoke(invokeCi);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end32 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end33 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end34 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Integer CdmaCi = (Integer)invokeCdmaCi;
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_CDMA){
                        Result = (int)CdmaCi;
                        DebugLog.debugLog(TAG, cdmaName + "=" + Result + "");
                        DebugLog.debugLog(TAG, "end - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if (className.equals("android.telephony.CellIdentityWcdma")) {
                    Method methodWcdmaCi = null;
                    try {
                        methodWcdmaCi = nClass.getMethod(wcdmaName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end41 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeWcdmaCi = null;
                    try {
                        invokeWcdmaCi = methodWcdmaCi.invoke(invokeCi);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end42 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end43 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end44 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Integer WcdmaCi = (Integer)invokeWcdmaCi;
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_WCDMA){
                        Result = (int)WcdmaCi;
                        DebugLog.debugLog(TAG, wcdmaName + "=" + Result+ "");
                        DebugLog.debugLog(TAG, "end - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if (className.equals("android.telephony.CellIdentityGsm")) {
                    Method methodGsmCi = null;
                    try {
                        methodGsmCi = nClass.getMethod(gsmName);
                    } catch (NoSuchMethodException e) {
                        DebugLog.errorLog(TAG, "NoSuchMethodException4", e);
                        DebugLog.debugLog(TAG, "end51 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Object invokeGsmCi = null;
                    try {
                        invokeGsmCi = methodGsmCi.invoke(invokeCi);
                    } catch (IllegalArgumentException e) {
                        DebugLog.errorLog(TAG, "IllegalArgumentException4", e);
                        DebugLog.debugLog(TAG, "end52 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (IllegalAccessException e) {
                        DebugLog.errorLog(TAG, "IllegalAccessException4", e);
                        DebugLog.debugLog(TAG, "end53 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    } catch (InvocationTargetException e) {
                        DebugLog.errorLog(TAG, "InvocationTargetException4", e);
                        DebugLog.debugLog(TAG, "end54 - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Integer.MAX_VALUE;
                    }
                    Integer GsmCi = (Integer)invokeGsmCi;
                    if(Registered == true &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_GSM){
                        Result = (int)GsmCi;
                        DebugLog.debugLog(TAG, gsmName + "=" + Result+ "");
                        DebugLog.debugLog(TAG, "end - getCellIdentityMethod("
                                + "Context, int, String, String, String, String)");
                        return Result;
                    }
                } else if( Registered == true){
                    DebugLog.debugLog(TAG, "Registered CellIdentityXXX : " + nClass.toString());
                    DebugLog.debugLog(TAG, "CellIdentityXXX : " + invokeCi.toString());
                }
            }
        }
        DebugLog.debugLog(TAG, "end - getCellIdentityMethod("
                + "Context, int, String, String, String, String)");

        // Falls through with MAX_VALUE when no registered cell of the mapped technology is in the
        // list.
        return Result;
    }

    /**
     * return the CellIdentity value of the registered cell
     *
     * @param mContext Context, cellularInterface int, methodName String
     * @param lteName String, cdmaName String
     * @param wcdmaName String, gsmName String
     * @return the CellIdentity
     */
    private static int getCellIdentity(Context mContext, int cellularInterface,
            String lteName, String cdmaName, String wcdmaName, String gsmName){
        // Typed lookup for P and later. For the first registered cell whose technology matches
        // cellularInterface, the name argument selects one accessor: for LTE getCi, getEarfcn,
        // getPci or getTac; for GSM getCid or getArfcn; for CDMA getBasestationId; for WCDMA
        // getCid or getUarfcn. Names outside these sets, empty names, no match, a null list or a
        // missing TelephonyManager all return MAX_VALUE.
        DebugLog.debugLog(TAG, "start - getCellIdentity("
                + "Context, int, String, String, String, String)");
        int Result = Integer.MAX_VALUE;

        /** API Level 17 : getAllCellInfo support
         *                 CellInfoCdma, CellInfoGsm, CellInfoLte
         *  API Level 18 : CellInfoWcdma support
         *  */
        if ((Build.VERSION_CODES.JELLY_BEAN_MR1 > android.os.Build.VERSION.SDK_INT
                && cellularInterface != 3) ||
                (Build.VERSION_CODES.JELLY_BEAN_MR2 > android.os.Build.VERSION.SDK_INT
                        && cellularInterface == 3) ){
            DebugLog.debugLog(TAG, "API level is small.");
            DebugLog.debugLog(TAG, "end1 - getCellIdentity("
                    + "Context, int, String, String, String, String)");
            return Integer.MAX_VALUE;
        }

        // Below P the method returns MAX_VALUE without a lookup; its only caller,
        // getCellIdentityMethod, invokes it on P and later.
        if( UtilCommon.isAtLeastP() ){
            TelephonyManager mTelephonyManager =
                    (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if(mTelephonyManager == null){
                DebugLog.debugLog(TAG, "end2 - getCellIdentity("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }

            List<CellInfo> mCellInfo = mTelephonyManager.getAllCellInfo();

            if(mCellInfo == null) {
                DebugLog.debugLog(TAG, "getAllCellInfoの取得失敗");
                DebugLog.debugLog(TAG, "end7 - getCellIdentity("
                        + "Context, int, String, String, String, String)");
                return Integer.MAX_VALUE;
            }

            for( CellInfo cellInfo : mCellInfo ){
                if( cellInfo instanceof CellInfoLte ){
                    CellIdentityLte cisLte = ((CellInfoLte)cellInfo).getCellIdentity();
                    if( ((CellInfoLte) cellInfo).isRegistered() &&
                            cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_LTE
                            && !TextUtils.isEmpty(lteName) ){
                        // The name is compared with the shared constants rather than used
                        // reflectively, so a caller must pass one of those exact strings.
                        if( lteName.equals(REFLECTION_METHOD_LTE_CELL_ID) ) {
                            Result = cisLte.getCi();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_LTE_CELL_ID + "() = " + Result+ "");
                            break;
                        } else if( lteName.equals(REFLECTION_METHOD_LTE_FREQ) ) {
                            Result = cisLte.getEarfcn();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_LTE_FREQ + "() = " + Result+ "");
                            break;
                        } else if( lteName.equals(REFLECTION_METHOD_PCI) ) {
                            Result = cisLte.getPci();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_PCI + "() = " + Result+ "");
                            break;
                        } else if( lteName.equals(REFLECTION_METHOD_TAC) ) {
                            Result = cisLte.getTac();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_TAC + "() = " + Result+ "");
                            break;
                        }
                    }
                } else if( cellInfo instanceof CellInfoGsm ){
                    CellIdentityGsm cisGsm = ((CellInfoGsm)cellInfo).getCellIdentity();
                    if( ((CellInfoGsm) cellInfo).isRegistered() && cellularInterface ==
                            UtilConstants.CELLULAR_IF_MAPPING_GSM
                            && !TextUtils.isEmpty(gsmName) ) {
                        // REFLECTION_METHOD_GSM_CELL_ID and REFLECTION_METHOD_WCDMA_CELL_ID hold
                        // the same string, so getCellData's use of the WCDMA name in the GSM slot
                        // still selects getCid here.
                        if( gsmName.equals(REFLECTION_METHOD_GSM_CELL_ID) ) {
                            Result = cisGsm.getCid();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_GSM_CELL_ID + "() = " + Result + "");
                            break;
                        } else if( gsmName.equals(REFLECTION_METHOD_GSM_FREQ) ) {
                            Result = cisGsm.getArfcn();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_GSM_FREQ + "() = " + Result + "");
                            break;
                        }
                    }
                } else if( cellInfo instanceof CellInfoCdma ){
                    CellIdentityCdma cisCdma = ((CellInfoCdma)cellInfo).getCellIdentity();
                    if( ((CellInfoCdma) cellInfo).isRegistered() && cellularInterface ==
                            UtilConstants.CELLULAR_IF_MAPPING_CDMA
                            && !TextUtils.isEmpty(cdmaName) ) {
                        // CDMA offers only the base station ID; a frequency or PCI request leaves
                        // MAX_VALUE.
                        if( cdmaName.equals(REFLECTION_METHOD_CDMA_CELL_ID) ) {
                            Result = cisCdma.getBasestationId();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_CDMA_CELL_ID + "() = " + Result + "");
                            break;
                        }
                    }
                } else if( cellInfo instanceof CellInfoWcdma ){
                    CellIdentityWcdma cisWcdma = ((CellInfoWcdma)cellInfo).getCellIdentity();
                    if( ((CellInfoWcdma) cellInfo).isRegistered()&& cellularInterface ==
                            UtilConstants.CELLULAR_IF_MAPPING_WCDMA
                            && !TextUtils.isEmpty(wcdmaName) ) {
                        if( wcdmaName.equals(REFLECTION_METHOD_WCDMA_CELL_ID) ) {
                            Result = cisWcdma.getCid();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_WCDMA_CELL_ID + "() = " + Result + "");
                            break;
                        } else if( wcdmaName.equals(REFLECTION_METHOD_WCDMA_FREQ) ) {
                            Result = cisWcdma.getUarfcn();
                            DebugLog.debugLog(TAG, REFLECTION_METHOD_WCDMA_FREQ + "() = " + Result + "");
                            break;
                        }
                    }
                }

            }//for
        }

        DebugLog.debugLog(TAG, "end - getCellIdentity("
                + "Context, int, String, String, String, String)");
        return Result;
    }

    /**
     * Return the NETWORK_TYPE_XXXX with Cellular handdown mapping.
     *
     * @param networkType int
     * @return 0(LTE), 1, 2, 3(unknown network type), -1 if not mapped
     */
    static int getCellularHanddownMapping(Context context, int networkType){
        // Groups a TelephonyManager network type into a generation code: UMTS, the HSPA family and
        // EVDO 0/A go to 3G; GPRS, EDGE, CDMA, 1xRTT and iDEN go to 2G; unknown gets its own code.
        // Types not named in the switch are compared with constants resolved at runtime through
        // the getNetworkType helpers, and anything still unmatched returns -1.
        DebugLog.debugLog(TAG, "start - getCellularHanddownMapping(int)");
        int ifType;
        switch(networkType){
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                ifType = UtilConstants.CELLULAR_HANDDOWN_MAPPING_UNKNOWN;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                ifType = UtilConstants.CELLULAR_HANDDOWN_MAPPING_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                ifType = UtilConstants.CELLULAR_HANDDOWN_MAPPING_2G;
                break;
            // The checks run in order: LTE or LTE_CA, then the 3G set, then GSM. A failed lookup
            // returns -1, so an input of -1 would equal the first branch whose lookup failed.
            // IWLAN and TD-SCDMA are counted as 3G here.
            default:
                int networkTypeLte = getNetworkTypeLte(context);
                int networkTypeEvdoB = getNetworkTypeEvdoB(context);
                int networkTypeEhrpd = getNetworkTypeEhrpd(context);
                int networkTypeHspap = getNetworkTypeHspap(context);
                int networkTypeLteca = getNetworkTypeLteca(context);
                int networkTypeGsm = getNetworkTypeGsm(context);
                int networkTypeIwlan = getNetworkTypeIwlan(context);
                int networkTypeTdscdma = getNetworkTypeTdscdma(context);

                // Example: for an LTE type every lookup runs, networkType equals the LTE value,
                // and the result is the 4G code.
                if ( ( networkType == networkTypeLte ) ||
                        ( networkType == networkTypeLteca ) ) {
                    ifType = UtilConstants.CELLULAR_HANDDOWN_MAPPING_4G;
                } else if ( ( networkType == networkTypeHspap ) ||
                        ( networkType == networkTypeEvdoB ) ||
                        ( networkType == networkTypeEhrpd ) ||
                        ( networkType == networkTypeIwlan ) ||
                        ( networkType == networkTypeTdscdma ) ) {
                    ifType = UtilConstants.CELLULAR_HANDDOWN_MAPPING_3G;
                } else if ( networkType == networkTypeGsm ) {
                    ifType = UtilConstants.CELLULAR_HANDDOWN_MAPPING_2G;
                } else {
                    // -1 is returned literally here rather than a UtilConstants code, for types
                    // that match nothing.
                    ifType = -1;
                }
        }
        DebugLog.debugLog(TAG, "end - getCellularHanddownMapping(int)");
        return ifType;
    }

    /**
     * Return the Cellular Interface Mapping
     * Get NetworkType mapping of the Cellular interface.
     *
     * @param networkType int
     * @return 0(LTE), 1(CDMA), 2(WCDMA), 3(GSM), 4(unknown)
     */
    static int getCellularIFMapping(Context context, int networkType){
        // Maps a TelephonyManager network type to the technology whose CellInfo subclass the
        // lookups read: HSPA family and UMTS to WCDMA; CDMA, 1xRTT and EVDO 0/A to CDMA; GPRS,
        // EDGE and iDEN to GSM. Later types are matched in the default branch against
        // runtime-resolved constants: LTE and LTE_CA to LTE, HSPAP, IWLAN and TD-SCDMA to WCDMA,
        // EVDO_B and eHRPD to CDMA, GSM to GSM, and anything else to unknown.
        DebugLog.debugLog(TAG, "start - getCellularIFMapping(int)");
        int ifType;
        switch(networkType){
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                ifType = UtilConstants.CELLULAR_IF_MAPPING_UNKNOWN;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                ifType = UtilConstants.CELLULAR_IF_MAPPING_WCDMA;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                ifType = UtilConstants.CELLULAR_IF_MAPPING_WCDMA;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                ifType = UtilConstants.CELLULAR_IF_MAPPING_CDMA;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                ifType = UtilConstants.CELLULAR_IF_MAPPING_GSM;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                ifType = UtilConstants.CELLULAR_IF_MAPPING_CDMA;
                break;
            // Below P all eight constants are resolved by reflection on each call; from P on only
            // LTE_CA is.
            default:
                int networkTypeLte = getNetworkTypeLte(context);
                int networkTypeEvdoB = getNetworkTypeEvdoB(context);
                int networkTypeEhrpd = getNetworkTypeEhrpd(context);
                int networkTypeHspap = getNetworkTypeHspap(context);
                int networkTypeLteca = getNetworkTypeLteca(context);
                int networkTypeGsm = getNetworkTypeGsm(context);
                int networkTypeIwlan = getNetworkTypeIwlan(context);
                int networkTypeTdscdma = getNetworkTypeTdscdma(context);

                // Example: with networkType equal to the LTE value the first test matches and
                // CELLULAR_IF_MAPPING_LTE is returned, which enables the RSRP, RSRQ and SINR reads
                // in getCellData and getServingCell.
                if ( ( networkType == networkTypeLte ) ||
                      ( networkType == networkTypeLteca ) ) {
                    ifType = UtilConstants.CELLULAR_IF_MAPPING_LTE;
                } else if ( networkType == networkTypeHspap ) {
                    ifType = UtilConstants.CELLULAR_IF_MAPPING_WCDMA;
                } else if ( ( networkType == networkTypeEvdoB ) ||
                        ( networkType == networkTypeEhrpd ) ) {
                    ifType = UtilConstants.CELLULAR_IF_MAPPING_CDMA;
                } else if ( ( networkType == networkTypeIwlan ) ||
                        ( networkType == networkTypeTdscdma ) ) {
                    ifType = UtilConstants.CELLULAR_IF_MAPPING_WCDMA;
                } else if ( networkType == networkTypeGsm ) {
                    ifType = UtilConstants.CELLULAR_IF_MAPPING_GSM;
                } else {
                    ifType = UtilConstants.CELLULAR_IF_MAPPING_UNKNOWN;
                }
        }
        DebugLog.debugLog(TAG, "end - getCellularIFMapping(int)");
        return ifType;
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_LTE
     */
    static int getNetworkTypeLte(Context context) {
        // From P on a fixed literal is returned without reflection; below P the public constant is
        // read from TelephonyManager, giving -1 if the field is absent or TelephonyManager is
        // unavailable. getCellData, getTrackingAreCode, getServingCell and getSectorInfo compare
        // against this value to decide the cell ID split and the TAC read.
        if( UtilCommon.isAtLeastP() ){
            return 13;
        } else {
            return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_LTE");
        }
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_EVDO_B
     */
    private static int getNetworkTypeEvdoB(Context context) {
        // Same pattern as getNetworkTypeLte: a literal on P and later, a reflective field read
        // below P, and -1 when that read fails.
        if( UtilCommon.isAtLeastP() ){
            return 12;
        } else {
            return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_EVDO_B");
        }
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_EHRPD
     */
    private static int getNetworkTypeEhrpd(Context context) {
        if( UtilCommon.isAtLeastP() ){
            return 14;
        } else {
            return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_EHRPD");
        }
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_HSPAP
     */
    private static int getNetworkTypeHspap(Context context) {
        if( UtilCommon.isAtLeastP() ) {
            return 15;
        } else {
            return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_HSPAP");
        }
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_GSM
     */
    private static int getNetworkTypeGsm(Context context) {
        if( UtilCommon.isAtLeastP() ){
            return 16;
        } else {
            return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_GSM");
        }
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_IWLAN
     */
    private static int getNetworkTypeIwlan(Context context) {
        if( UtilCommon.isAtLeastP() ){
            return 18;
        } else {
            return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_IWLAN");
        }
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_TD_SCDMA
     */
    private static int getNetworkTypeTdscdma(Context context) {
        if( UtilCommon.isAtLeastP() ){
            return 17;
        } else {
            return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_TD_SCDMA");
        }
    }

    /**
     * Return the TelephonyManager.NETWORK_TYPE_LTE_CA
     */
    private static int getNetworkTypeLteca(Context context) {
        // LTE_CA has no literal for P and later, so it is always resolved by reflection; a missing
        // field returns -1.
        return getTelephonyManagerFieldValue(context, "NETWORK_TYPE_LTE_CA");
    }

    /**
     * Get the TelephonyManager.NETWORK_TYPE_xxxx value
     * @param context Context
     * @return if error return -1
     */
    private static int getTelephonyManagerFieldValue(Context context, String fieldName){
        // Reads a public int field by name from the TelephonyManager runtime class via getField,
        // which also finds inherited public and static fields; for a static field getInt ignores
        // the instance argument. A null context, a null name or an empty name throws
        // IllegalArgumentException instead of returning -1; a missing service or field returns -1,
        // and an access failure is logged and leaves -1.
        DebugLog.debugLog(TAG, "start - getTelephonyManagerFieldValue(Context, String)");
        // The callers in this class pass non-empty literal names, so this throw is reached from
        // them only through a null context.
        if(context == null || fieldName == null || fieldName.equals("")){
            throw new IllegalArgumentException("bad argument");
        }
        int iRet = -1; //Default Return Value
        Field fld = null; /* Reflection Field */
        final TelephonyManager telManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telManager == null){
            DebugLog.debugLog(TAG, "end1 - getTelephonyManagerFieldValue(Context, String)");
            return -1;
        }
        Class<?> pClass = telManager.getClass();
        try {
            fld = pClass.getField(fieldName);
        } catch (NoSuchFieldException e) {
            DebugLog.errorLog(TAG, "NoSuchFieldException1", e);
            DebugLog.debugLog(TAG, "end2 - getTelephonyManagerFieldValue(Context, String)");
            return -1;
        }
        try {
            // getInt widens smaller primitives; a field of an incompatible type throws
            // IllegalArgumentException, which is logged and leaves iRet at -1.
            iRet = fld.getInt(telManager);
        } catch (IllegalArgumentException e) {
            DebugLog.errorLog(TAG, "IllegalArgumentException2", e);
        } catch (IllegalAccessException e) {
            DebugLog.errorLog(TAG, "IllegalAccessException3", e);
        }
        DebugLog.debugLog(TAG, "end - getTelephonyManagerFieldValue(Context, String)");
        return iRet;
    }

    /**
     * get RSRP (Reference Signal Received Power)
     *
     * @param signalStrength SignalStrength
     * @param mCellInfo List<CellInfo>
     * @return value
     */
    private static int getRsrp(SignalStrength signalStrength, List<CellInfo> mCellInfo) {
        // Below Lollipop RSRP comes from the non-public SignalStrength field; from Lollipop on it
        // is getDbm of the first registered LTE cell in the given list. It does not check
        // cellularInterface itself, since its caller only reaches it for LTE, and a null list or
        // no registered LTE cell gives MAX_VALUE.
        DebugLog.debugLog(TAG, "start - getRsrp(SignalStrength, List<CellInfo>)");
        int rsrp;

        // The existing comment below places getDbm on CellSignalStrengthLte at API 21, so Lollipop
        // is the cut-over between the field read and the cell list.
        if (Build.VERSION_CODES.LOLLIPOP > android.os.Build.VERSION.SDK_INT) {
            rsrp = getSignalStrengthField(signalStrength, HIDE_FIELD_RSRP);
        } else {
            // API level 21 : CellSignalStrengthLte.getDbm() support
            if (mCellInfo != null) {
                for (CellInfo cell : mCellInfo) {
                    if (cell instanceof android.telephony.CellInfoLte) {
                        CellSignalStrengthLte cssLte = ((CellInfoLte) cell).getCellSignalStrength();
                        boolean isRegistered = ((CellInfoLte) cell).isRegistered();

                        if (isRegistered) {
                            rsrp = cssLte.getDbm();
                            DebugLog.debugLog(TAG, "getDbm() = " + rsrp);
                            DebugLog.debugLog(TAG, "end - getRsrp(SignalStrength, List<CellInfo>)");
                            return rsrp;
                        }
                    }
                }

            } else {
                DebugLog.debugLog(TAG, "getAllCellInfoの取得失敗");
            }
            // Reached only when the list was null or the loop found no registered LTE cell.
            rsrp = Integer.MAX_VALUE;
        }

        DebugLog.debugLog(TAG, "end - getRsrp(SignalStrength, List<CellInfo>)");
        return rsrp;
    }

    /**
     * get RSRQ (Reference Signal Received Quality)
     *
     * @param cellSignalStrengthLte CellSignalStrengthLte
     * @return RSRQ value, Integer.MAX_VALUE on error
     */
    private static int getRsrqRef(CellSignalStrengthLte cellSignalStrengthLte) {
        // Reads the non-public RSRQ field of a CellSignalStrengthLte by reflection;
        // getNeighborCell uses it only below O. A missing field or a failed access is logged and
        // MAX_VALUE is returned.
        int result = Integer.MAX_VALUE;

        Class<?> signalStrengthClz = cellSignalStrengthLte.getClass();
        Field signalStrengthFld = null;
        try {
            signalStrengthFld = signalStrengthClz.getDeclaredField(HIDE_FIELD_RSRQ_CELL_SIGNAL_STRENGTH_LTE);
            signalStrengthFld.setAccessible(true);
            // getInt fails with IllegalArgumentException on a field of incompatible type, which is
            // caught and leaves MAX_VALUE.
            result = signalStrengthFld.getInt(cellSignalStrengthLte);
        }  catch (NoSuchFieldException e) {
            DebugLog.errorLog(TAG, "getRsrqRef(CellSignalStrengthLte) NoSuchFieldException", e);
        } catch (IllegalArgumentException e) {
            DebugLog.errorLog(TAG, "getRsrqRef(CellSignalStrengthLte) IllegalArgumentException", e);
        } catch (IllegalAccessException e) {
            DebugLog.errorLog(TAG, "getRsrqRef(CellSignalStrengthLte) IllegalAccessException", e);
        }

        return result;
    }

    /**
     * get Serving Cell Information.
     *
     * @param context Context, signalStrength SignalStrength, mCellInfo List<CellInfo>
     * @param networkType Network Type, cellularInterface Cellular Interface
     * @return DataServingCell DataServingCell
     */
    private static DataServingCell getServingCell(Context context, SignalStrength signalStrength,
                                                  List<CellInfo> mCellInfo, int networkType, int cellularInterface) {
        // Builds a DataServingCell from the passed snapshot: LTE signal readings come from
        // SignalStrength fields and getRsrp, then the list is scanned for the first registered
        // cell matching cellularInterface to get its identity, its PCI for LTE, and its channel
        // number on N and later. Fields not set here keep whatever DataServingCell's constructor
        // gives them. cellId and sectorId are stored only for an LTE network type, after the same
        // 8-bit split used in getCellData.
        DebugLog.debugLog(TAG, "start - getEndCellData("
                + "Context, SignalStrength, List<CellInfo>, int, int)");

        DataServingCell dataServingCell = new DataServingCell();
        // The local cellId starts at MAX_VALUE so an LTE network with no registered LTE cell still
        // reaches the split below with a defined value.
        int cellId = Integer.MAX_VALUE;

        /** API Level 17 : getAllCellInfo support
         *                 CellSignalStrengthCdma, CellSignalStrengthGsm, CellSignalStrengthLte
         *  API Level 18 : CellSignalStrengthWcdma.getDbm() support
         */
        if ((Build.VERSION_CODES.JELLY_BEAN_MR1 > android.os.Build.VERSION.SDK_INT
                && cellularInterface != 3) ||
                (Build.VERSION_CODES.JELLY_BEAN_MR2 > android.os.Build.VERSION.SDK_INT
                        && cellularInterface == 3) ){
            DebugLog.debugLog(TAG, "API level is small.");
            DebugLog.debugLog(TAG, "end1 - getEndCellData("
                    + "Context, SignalStrength, List<CellInfo>, int, int)");
            return dataServingCell;
        }

        //Getting Serving Cell Signal Strength
        if( cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_LTE ) {
            // These signal reads happen before the null-list check, so an LTE result can carry
            // RSRQ and SINR even when getAllCellInfo returned null; from Lollipop on RSRP needs
            // the list.
            dataServingCell.rsrp = getRsrp(signalStrength, mCellInfo);
            dataServingCell.rsrq = getSignalStrengthField(signalStrength, HIDE_FIELD_RSRQ);
            int sinrValue = getSignalStrengthField(signalStrength, HIDE_FIELD_SINR);
            // Same scaling as getCellData: integer division by 10 unless the value is the
            // MAX_VALUE sentinel, so 87 becomes 8.
            dataServingCell.sinr = (sinrValue == Integer.MAX_VALUE) ? sinrValue : sinrValue / 10;
        }

        if (mCellInfo == null) {
            DebugLog.debugLog(TAG, "getAllCellInfoの取得失敗");
            DebugLog.debugLog(TAG, "end - getEndCellData("
                    + "Context, SignalStrength, List<CellInfo>, int, int)");
            return dataServingCell;
        }

        for (CellInfo cell : mCellInfo) {
            if (cell instanceof android.telephony.CellInfoLte) {

                CellIdentityLte cidLte = ((CellInfoLte) cell).getCellIdentity();
                boolean isRegisteredLte = ((CellInfoLte) cell).isRegistered();

                // The interface check keeps a registered LTE cell from being used when the mapped
                // technology differs, and the break keeps the first match.
                if (isRegisteredLte && cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_LTE) {

                    //Getting Serving Cell ID
                    cellId = cidLte.getCi();
                    DebugLog.debugLog(TAG, "getCi() = " + cellId);

                    //Getting Serving Cell pci
                    dataServingCell.pci = cidLte.getPci();
                    DebugLog.debugLog(TAG, "getPci() = " + dataServingCell.pci);

                    //Getting Serving Cell freq
                    if (UtilCommon.isAtLeastN()) {
                        dataServingCell.freq = cidLte.getEarfcn();
                        DebugLog.debugLog(TAG, "getEarfcn() = " + dataServingCell.freq);
                    }
                    break;
                }

            } else if (cell instanceof android.telephony.CellInfoGsm) {

                CellIdentityGsm cidGsm = ((CellInfoGsm) cell).getCellIdentity();
                boolean isRegisteredGsm = ((CellInfoGsm) cell).isRegistered();

                if (isRegisteredGsm && cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_GSM) {

                    // Getting Serving Cell ID
                    cellId = cidGsm.getCid();
                    DebugLog.debugLog(TAG, "getCid() = " + cellId);

                    if (UtilCommon.isAtLeastN()) {
                        dataServingCell.freq = cidGsm.getArfcn();
                        DebugLog.debugLog(TAG, "getArfcn() = " + dataServingCell.freq);
                    }
                    break;
                }

            } else if (cell instanceof android.telephony.CellInfoCdma) {

                CellIdentityCdma cidCdma = ((CellInfoCdma) cell).getCellIdentity();
                boolean isRegisteredCdma = ((CellInfoCdma) cell).isRegistered();

                if (isRegisteredCdma && cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_CDMA) {

                    // Getting Serving Cell ID
                    cellId = cidCdma.getBasestationId();
                    DebugLog.debugLog(TAG, "getBasestationId() = " + cellId);
                    break;
                }

            } else if (Build.VERSION_CODES.JELLY_BEAN_MR2 <= android.os.Build.VERSION.SDK_INT) {
                // The version test sits before the WCDMA instanceof so CellInfoWcdma is only
                // referenced at API 18 and later, the level the opening comment of this method
                // lists for WCDMA.
                if (cell instanceof android.telephony.CellInfoWcdma) {

                    CellIdentityWcdma cidWcdma = ((CellInfoWcdma) cell).getCellIdentity();
                    boolean isRegisteredWcdma = ((CellInfoWcdma) cell).isRegistered();

                    if (isRegisteredWcdma && cellularInterface == UtilConstants.CELLULAR_IF_MAPPING_WCDMA) {

                        // Getting Serving Cell ID
                        cellId = cidWcdma.getCid();
                        DebugLog.debugLog(TAG, "getCid() = " + cellId);

                        if (UtilCommon.isAtLeastN()) {
                            dataServingCell.freq = cidWcdma.getUarfcn();
                            DebugLog.debugLog(TAG, "getUarfcn() = " + dataServingCell.freq);
                        }
                        break;
                    }
                }
            }
        }

        // Example: getCi of 74565 (0x12345) stores sectorId 69 and cellId 291, while the MAX_VALUE
        // start splits into 255 and 8388607 when no cell matched. Other network types store
        // neither field, so a GSM, CDMA or WCDMA cell ID found above stays in the local variable
        // and does not reach dataServingCell.
        if(networkType == UtilCommunication.getNetworkTypeLte(context)){
            DebugLog.debugLog(TAG, "cellId = " + cellId);
            dataServingCell.sectorId = cellId & 0xFF;
            dataServingCell.cellId = cellId >>> 8;
            DebugLog.debugLog(TAG, "sectorId(cellId & 0xFF) = " + dataServingCell.sectorId);
            DebugLog.debugLog(TAG, "e Node B ID(cellId >>> 8) = " + dataServingCell.cellId);
        }

        DebugLog.debugLog(TAG, "end1 - getEndCellData("
                + "Context, SignalStrength, List<CellInfo>, int, int)");
        return dataServingCell;
    }


    /**
     * get Neighbor Cell Information.
     *
     * @param mCellInfo List<CellInfo>
     * @param cellularInterface Cellular Interface
     * @return DataNeighborCell DataNeighborCell
     */
    private static DataNeighborCell getNeighborCell(List<CellInfo> mCellInfo, int cellularInterface) {
        // Lists LTE cells other than the serving one: scanning the snapshot in order, the first
        // registered LTE cell is taken as serving and skipped, and every other LTE cell is added
        // with its registration flag, PCI, RSRP and RSRQ. Cells of other technologies are ignored
        // whatever cellularInterface is; that argument only feeds the version guard. A null list
        // or an older API level returns the object with nothing added.
        DebugLog.debugLog(TAG, "start - getNeighborCell(List<CellInfo>, int)");
        DataNeighborCell dataNeighborCell = new DataNeighborCell();
        int pci;
        int rsrp;
        int rsrq;
        int regState;

        /** API Level 17 : CellInfoXXX.isRegistered() support
         *
         *  */
        if ((Build.VERSION_CODES.JELLY_BEAN_MR1 > android.os.Build.VERSION.SDK_INT
                && cellularInterface != 3) ||
                (Build.VERSION_CODES.JELLY_BEAN_MR2 > android.os.Build.VERSION.SDK_INT
                        && cellularInterface == 3) ){
            DebugLog.debugLog(TAG, "API level is small.");
            DebugLog.debugLog(TAG, "end1 - getNeighborCell(List<CellInfo>, int)");
            return dataNeighborCell;
        }

        if(mCellInfo == null) {
            DebugLog.debugLog(TAG, "getAllCellInfoの取得失敗");
            DebugLog.debugLog(TAG, "end - getNeighborCell(List<CellInfo>, int)");
            return dataNeighborCell;
        }

        DebugLog.debugLog(TAG, "getAllCellInfo()：" + mCellInfo.toString());

        // Kept across iterations so only one registered LTE cell is skipped. Example: [registered
        // LTE, unregistered LTE with PCI 101, GSM, registered LTE with PCI 7] skips the first,
        // adds 101 with regState 0, ignores GSM and adds 7 with regState 1.
        boolean mFlagServingCell = false;
        for (CellInfo cell : mCellInfo) {
            if (cell instanceof android.telephony.CellInfoLte) {
                // Values are reset for each cell so a neighbour never inherits readings from the
                // previous entry.
                pci = Integer.MAX_VALUE;
                rsrp= Integer.MAX_VALUE;
                rsrq= Integer.MAX_VALUE;
                boolean neighborCellFlag = true;
                CellIdentityLte cidLte = ((CellInfoLte) cell).getCellIdentity();
                CellSignalStrengthLte cssLte = ((CellInfoLte) cell).getCellSignalStrength();
                // The registration state is stored as 1 or 0 for addNeighborCellList rather than
                // as a boolean.
                regState = ((CellInfoLte) cell).isRegistered() ? 1 : 0;

                if (regState == 1 && mFlagServingCell == false) {
                    DebugLog.debugLog(TAG, "CellInfoLte ServingCell");
                    //The first registered cell is the serving cell and is not added
                    mFlagServingCell = true;
                    neighborCellFlag = false;
                }

                if (neighborCellFlag) {
                    DebugLog.debugLog(TAG, "get NeighborCell Info：" + cell.toString());
                    pci = cidLte.getPci();
                    rsrp = cssLte.getDbm();
                    // getRsrq is public from O on; earlier levels read the non-public field
                    // through getRsrqRef, which returns MAX_VALUE when the read fails.
                    if( UtilCommon.isAtLeastO() ){
                        rsrq = cssLte.getRsrq();
                    } else {
                        rsrq = getRsrqRef(cssLte);
                    }
                    DebugLog.debugLog(TAG, "registered = " + regState);
                    DebugLog.debugLog(TAG, "pci        = " + pci);
                    DebugLog.debugLog(TAG, "rsrp       = " + rsrp);
                    DebugLog.debugLog(TAG, "rsrq       = " + rsrq);
                    // PCI, RSRP and RSRQ are passed on as the platform reports them; no sentinel
                    // filtering is done here.
                    dataNeighborCell.addNeighborCellList(regState, pci, rsrp, rsrq);
                }
            }
        }

        DebugLog.debugLog(TAG, "end - getNeighborCell(List<CellInfo>, int)");
        return dataNeighborCell;
    }

    /**
     * return the Sector information
     *
     * @param mContext Context
     * @return SectorInfo
     */
    static OutOfServiceLog.SectorInfo getSectorInfo(Context mContext, int networkType) {
        // Builds a SectorInfo for the current network, or returns null when TelephonyManager is
        // missing, getAllCellInfo returns null or an empty list, or a SecurityException is thrown
        // before the object is created. The list fetched here is only checked for presence; cell
        // ID, PCI and TAC come from separate lookups that each query getAllCellInfo again, so each
        // can hold MAX_VALUE on its own.
        DebugLog.debugLog(TAG, "start - getSectorInfo(Context, int)");
        int retCellularInterface;
        OutOfServiceLog.SectorInfo sectorInfo = null;
        TelephonyManager mTelephonyManager;
        List<CellInfo> mCellInfo = null;

        // The try covers all lookups below, so a SecurityException from any of them ends here; if
        // it comes after the SectorInfo is created, the partly filled object is returned rather
        // than null.
        try {
            mTelephonyManager =
                    (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                mCellInfo = mTelephonyManager.getAllCellInfo();
                if (mCellInfo != null) {
                    // An empty list is treated like a null one: no SectorInfo is created and null
                    // is returned.
                    if (mCellInfo.size() != 0) {
                        sectorInfo = new OutOfServiceLog.SectorInfo();
                        int result;
                        // One interface mapping drives all three lookups below so they read the
                        // same technology.
                        retCellularInterface = UtilCommunication.getCellularIFMapping(mContext, networkType);

                        result = getCellIdentityMethod(mContext, retCellularInterface,
                                UtilCommunication.REFLECTION_METHOD_LTE_CELL_ID,
                                UtilCommunication.REFLECTION_METHOD_CDMA_CELL_ID,
                                UtilCommunication.REFLECTION_METHOD_WCDMA_CELL_ID,
                                UtilCommunication.REFLECTION_METHOD_GSM_CELL_ID);

                        // For LTE the ID is split as in getCellData, so 74565 gives sectorID 69
                        // and eNodeID 291; for other types the whole ID goes to eNodeID and
                        // sectorID keeps SectorInfo's default.
                        if (networkType == getNetworkTypeLte(mContext)) {
                            DebugLog.debugLog(TAG, "cellId = " + result);
                            sectorInfo.sectorID = result & 0xFF;
                            sectorInfo.eNodeID = result >>> 8;
                            DebugLog.debugLog(TAG, "sectorId(cellId & 0xFF) = " + sectorInfo.sectorID);
                            DebugLog.debugLog(TAG, "e Node B ID(cellId >>> 8) = " + sectorInfo.eNodeID);
                        } else {
                            sectorInfo.eNodeID = result;
                        }

                        // Only LTE gets a PCI accessor name; on other technologies the lookup
                        // yields MAX_VALUE.
                        result = getCellIdentityMethod(mContext, retCellularInterface,
                                UtilCommunication.REFLECTION_METHOD_PCI, "", "", "");
                        sectorInfo.pci = result;

                        // The TAC is read only for the LTE network type and is MAX_VALUE
                        // otherwise.
                        result = getTrackingAreCode(mContext, networkType);
                        sectorInfo.tac = result;

                        DebugLog.debugLog(TAG, "pci = " + sectorInfo.pci);
                        DebugLog.debugLog(TAG, "tac = " + sectorInfo.tac);
                    } else {
                        DebugLog.debugLog(TAG, "getAllCellInfo() size 0");
                    }
                } else {
                    DebugLog.debugLog(TAG, "getAllCellInfo() return null");
                }
            }
        } catch(SecurityException e){
            // The helpers that call getAllCellInfo directly let SecurityException through, so this
            // is where it is caught; the method then returns whatever sectorInfo holds.
            DebugLog.debugLog(TAG, "SecurityException");
        }
        DebugLog.debugLog(TAG, "end - getSectorInfo(Context, int)");
        return sectorInfo;
    }
}
