/*
 * Turns one DataAlogInput record into a single comma-separated log line. formatLogData calls one
 * small formatter per column in a fixed order. Each formatter checks its raw value against a fixed
 * range, a whitelist or a character rule, and returns an empty string (or a fixed fallback) when
 * the value fails. Numbers go through the int, long, float or double overloads of formatParams,
 * text through the String overload, and timestamps through formatDateString or formatDateString2.
 * Some columns are also gated by the static table mOutputControl, read through checkOutput with
 * the caller's output index, so one record yields different blank columns per index.
 */
package com.android.alog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** ログI/O用フォーマッタ */
class LogIOFormatter {
	/** タグ */
	private static final String TAG = "LogIOFormatter";
	/** 出力インデックス：接続 */
	static final int OUTPUT_INDEX_CONNECTION = 0;
	/** 出力インデックス：無線 */
	static final int OUTPUT_INDEX_RADIO = 1;
	/** 出力インデックス：圏外 */
	static final int OUTPUT_INDEX_OUT_OF_SERVICE = 2;
	/** 圧力関連ログ */
	private static final int OUTPUT_PRESSURE = 0;
	/** 通信関連ログ */
	private static final int OUTPUT_CONNECTION_RESULT = 1;
	/** 電話状態関連ログ */
	private static final int OUTPUT_ETC_PHONE_STATE = 2;
	/** 圏外統計情報関連ログ */
	private static final int OUTPUT_OUT_OF_SERVICE = 3;
	/** 出力制御 [出力項目][出力インデックス] */
	private static boolean[][] mOutputControl = new boolean[][] {
		// 圧力関連
		{true, true, true},
		// 通信関連
		{true, false, false},
		// 電話状態関連
		{true, true, true},
		// 圏外統計情報関連
		{false, false, true}
	};
	/** OS種別：Android */
	private static final String OS_NAME_ANDROID = "Android";
	/** OS種別：iOS */
	private static final String OS_NAME_IOS = "iOS";
	/** フォーマットバージョンMIN値 */
	private static final int LOGFORMAT_VERSION_MIN = 0;
	/** フォーマットバージョンMAX値 */
	private static final int LOGFORMAT_VERSION_MAX = 99;
	
	/**
	 * フォマート バージョン Formatted String 」を作成 
	 * @param version フォマート バージョン
	 * @return Formatted String
	 */
	private static String formatLogFormatVersion(int version) {
		// Accepts 0 to 99 inclusive and prints it as a plain decimal with no zero padding. Version
		// 5 becomes "5", while 100 or -1 becomes an empty column.
		DebugLog.debugLog(TAG, "formatLogFormatVersion start [" + version + "]");

		String release = formatParams(version, LOGFORMAT_VERSION_MIN, LOGFORMAT_VERSION_MAX);

		DebugLog.debugLog(TAG, "formatLogFormatVersion ret [" + release + "]");
		return release;
	}
	/** 日付文字列長 */
	private static final int MAX_DATE_LENGTH = 17;
	/** 日付文字列長(時単位) */
	private static final int MAX_DATE_LENGTH2 = 10;

	/**
	 * OS種別 OS種別 Formatted String 」を作成
	 * 
	 * @return Formatted String OS種別 OS名
	 */
	private static String formatTerminalOSName(String orgTerminalOSName) {
		// Only the exact, case-sensitive strings "Android" and "iOS" pass through unchanged.
		// "android", "IOS", null or any other name yields an empty column instead of a rejected or
		// trimmed value.
		DebugLog.debugLog(TAG, "formatTerminalOSName start: [" + orgTerminalOSName + "]");
		String osName = "";
		// null判定
		if (orgTerminalOSName != null && (orgTerminalOSName.equals(OS_NAME_ANDROID) || 
				orgTerminalOSName.equals(OS_NAME_IOS))) {
			osName = orgTerminalOSName;
			DebugLog.debugLog(TAG, "formatTerminalOSName ret [" + osName + "]");
		}
		else {
			DebugLog.debugLog(TAG, "formatTerminalOSName check error ret [" + osName + "]");
		}
		return osName;
	}
	/** ＯＳバージョン 入力値最大長 */
	private static final int OS_VER_MAX_LENGTH = 8;

	/**
	 * OS種別 OSバージョン Formatted String 」を作成
	 * @return Formatted String OSバージョン
	 */
	private static String formatTerminalOSVersion(String orgTerminalOSVersion) {
		// The version must be non-empty and made only of single-byte UTF-8 (ASCII) characters, and
		// any commas are dropped. A longer value keeps its first 8 characters, so "14.0.1-beta"
		// becomes "14.0.1-b". Null or any non-ASCII character gives an empty column rather than a
		// trimmed one.
		DebugLog.debugLog(TAG, "formatTerminalOSVersion start [" + orgTerminalOSVersion + "]");

		String formatted = formatParams(orgTerminalOSVersion, OS_VER_MAX_LENGTH, StringPriority.FOREWARD, StringPattern.HALF);

		DebugLog.debugLog(TAG, "formatTerminalOSVersion ret [" + formatted + "]");
		return formatted;
	}
 	/** 端末機種名 入力値最大長 */
	private static final int MODEL_NAME_MAX_LENGTH = 20;
	
	/**
	 * 端末機種名 端末機種名 Formatted String 」を作成
	 * カンマが含まれていた場合はアンダーバー(_)に置き換える。
	 * @return Formatted String 端末機種
	 */
	private static String formatTerminalModelName(String orgTerminalModelName) {
		// Unlike the shared rule in formatParams, which deletes commas, this column turns each
		// comma into an underscore first, so "A,B" is logged as "A_B" and no text is lost. The
		// result must then be ASCII and is cut to its first 20 characters.
		DebugLog.debugLog(TAG, "formatTerminalModelName start [" + orgTerminalModelName + "]");
		String formatted = "";

		// null判定
		if (orgTerminalModelName == null) {
			DebugLog.debugLog(TAG, "formatTerminalModelName terminalModelName null");
			return formatted;
		}

		// カンマを置き換え
		formatted = replaceString(orgTerminalModelName, ",", "_");

		formatted = formatParams(formatted, MODEL_NAME_MAX_LENGTH, StringPriority.FOREWARD, StringPattern.HALF);

		DebugLog.debugLog(TAG, "formatTerminalModelName ret:" + formatted);
		return formatted;
	}
	/** APN 入力値最大長 */
	private static final int APN_MAX_LENGTH = 50;
	
	/**
	 * APN名 APN名 Formatted String 」を作成
	 * 接続先のAPN名が取得できない場合、空文字列として、ログに出力する
	 * @return Formatted String APN名
	 */
	private static String formatTerminalAPN(String orgTerminalAPN) {
		// A missing, empty or non-ASCII APN becomes an empty column. Otherwise commas are dropped
		// and anything past 50 characters is cut from the end, keeping the front of the name.
		DebugLog.debugLog(TAG, "formatTerminalAPN start: " + orgTerminalAPN + "]");
		String apnName = "";

		apnName = formatParams(orgTerminalAPN, APN_MAX_LENGTH, StringPriority.FOREWARD, StringPattern.HALF);
		DebugLog.debugLog(TAG, "formatTerminalAPN ret [" + apnName + "]");
		return apnName;
	}
	/** アプリ名 入力値最大長 */
	private static final int APPNAME_MAX_LENGTH = 20;
	
	/**
	 * アプリ名 アプリ名 Formatted String 」を作成
	 * @return Formatted String アプリ名
	 */
	private static String formatTerminalAppName(String orgTerminalAppName) {
		// Starts from the fallback "dummy" so this column is never empty. Null or empty input
		// keeps the fallback, and so does input that formatParams rejects or reduces to nothing,
		// such as a name with a non-ASCII character or one made only of commas.
		DebugLog.debugLog(TAG, "formatTerminalAppName start [" + orgTerminalAppName + "]");
		String appName = "dummy";

		// null判定
		if (orgTerminalAppName != null && !orgTerminalAppName.equals("")) {
			// BACKWARD keeps the last 20 characters of a long name, so a 25-character name loses
			// its first 5 characters rather than its last 5.
			appName = formatParams(orgTerminalAppName, APPNAME_MAX_LENGTH, StringPriority.BACKWARD, StringPattern.HALF);
			if (appName == null || appName.equals("")) {
				appName = "dummy";
			}
		}
		DebugLog.debugLog(TAG, "formatTerminalAppName ret [" + appName + "]");
		return appName;
	}
	/** アプリVersion 入力値最大長 */
	private static final int APPVER_MAX_LENGTH = 20;
	
	/**
	 * アプリバージョン アプリバージョン Formatted String 」を作成
	 * @return Formatted String アプリバージョン
	 */
	private static String formatTerminalAppVersion(String orgTerminalAppVersion) {
		// Commas become underscores before formatParams runs, so the comma-removal step there
		// finds none. A null version gives an empty column. A version over 20 characters keeps its
		// last 20, because BACKWARD trims from the front.
		DebugLog.debugLog(TAG, "formatTerminalAppVersion start [" + orgTerminalAppVersion + "]");
		String formatted = "";

		// null判定
		if (orgTerminalAppVersion == null) {
			DebugLog.debugLog(TAG, "formatTerminalAppVersion terminalAppVersion null");
			return formatted;
		}

		// カンマを置き換え
		formatted = formatParams(orgTerminalAppVersion.replace(",", "_"), APPVER_MAX_LENGTH, StringPriority.BACKWARD, StringPattern.HALF);

		DebugLog.debugLog(TAG, "formatTerminalAppVersion ret [" + formatted + "]");
		return formatted;
	}
	/** 通信モジュールバージョン 入力値最大長 */
	private static final int SDKVER_MAX_LENGTH = 6;

	/**
	 * 通信モジュールバージョン 通信モジュールバージョン Formatted String ｣を作成
	 * @return Formatted String 通信モジュールバージョン
	 */
	private static String formatTerminalSDKVersion(String orgSDKVersion) {
		// Dots are removed first, and what is left must be all digits with at most 6 of them. NONE
		// means a longer value is rejected, not cut. "1.2.3" logs as "123" and "1.10.200" as
		// "110200", while "1.2.3a" or "1.234.5678" (8 digits once the dots go) log as empty. Null
		// becomes "" in replaceString and then stays empty.
		DebugLog.debugLog(TAG, "formatTerminalSDKVersion start [" + orgSDKVersion + "]");

		// 「.」を消す
		String sdkVer = formatParams(replaceString(orgSDKVersion, ".", ""), SDKVER_MAX_LENGTH, StringPriority.NONE, StringPattern.HALF_NUMERIC);

		DebugLog.debugLog(TAG, "formatTerminalSDKVersion ret [" + sdkVer + "]");
		return sdkVer;
	}
	/** MCCMNCの5桁長 */
	private static final int MCCMNC_LENGTH_1 = 5;
	
	/** MCCMNCの6桁長 */
	private static final int MCCMNC_LENGTH_2 = 6;
	
	/** 440 */
	private static final String MCC_440 = "440";
	
	/** 441 */
	private static final String MCC_441 = "441";
	
	/**
	 * 端末／OS側　移動機ＭＣＣ/ＭＮＣ   Formatted String を作成.
	 * @param orgTerminalMCCMNC MCC/MNCの結合値
	 * @return Formatted String 移動機MCC/MNC
	 */
	private static String formatTerminalMCCMNC(String orgTerminalMCCMNC) {
		// Accepts only a 5- or 6-digit numeric code whose first three digits are 440 or 441, and
		// logs it unchanged. "44010" passes, while "31026" (other prefix), "4401" (too short) and
		// "44A10" (not all digits) each give an empty column.
		DebugLog.debugLog(TAG, "formatTerminalMCCMNC start [" + orgTerminalMCCMNC + "]");
		String mccMnc = "";

		//nullチェック
		if(orgTerminalMCCMNC == null || orgTerminalMCCMNC.equals("")) {
			DebugLog.debugLog(TAG, "formatTerminalMCCMNC param check end");
			return mccMnc;
		}

		//文字列チェック
		if(!isHalfNumeric(orgTerminalMCCMNC)) {
			DebugLog.debugLog(TAG, "formatTerminalMCCMNC not numeric string end");
			return mccMnc;
		}

		//桁数チェック
		int digit = orgTerminalMCCMNC.length();
		DebugLog.debugLog(TAG, "formatTerminalMCCMNC length:" + digit);
		if((digit != MCCMNC_LENGTH_1) && (digit != MCCMNC_LENGTH_2)) {
			DebugLog.debugLog(TAG, "formatTerminalMCCMNC size error end");
			return mccMnc;
		}

		//MCCチェック
		String mccCheck = orgTerminalMCCMNC.substring(0, 3);
		DebugLog.debugLog(TAG, "formatTerminalMCCMNC mcc:" + mccCheck);
		if(mccCheck.equals(MCC_440) || mccCheck.equals(MCC_441)) {
			mccMnc = orgTerminalMCCMNC;
			DebugLog.debugLog(TAG, "formatTerminalMCCMNC ret [" + mccMnc + "]");
		}
		else {
			DebugLog.debugLog(TAG, "formatTerminalMCCMNC mcc error");
		}
		return mccMnc;
	}

	/** RSRP 範囲MIN値 */
	private static final int RSRP_MIN = -140;

	/** RSRP 範囲MAX値 */
	private static final int RSRP_MAX = -50;

	/**
	 * RSRP
	 * -140 ～ -50 の値を出力する。それ以外は""出力。
	 * @param orgRSRP	RSRP値
	 * @return Formatted String RSRP
	 */
	private static String formatAreaRSRP(int orgRSRP) {
		// formatParams(int,int,int) treats both bounds as inclusive. -140 and -50 are logged, -141
		// and -49 become empty. formatLogData also uses this for each neighbour cell's RSRP.
		DebugLog.debugLog(TAG, "formatAreaRSRP start [" + orgRSRP + "]");

		String rsrp = formatParams(orgRSRP, RSRP_MIN, RSRP_MAX);

		DebugLog.debugLog(TAG, "formatAreaRSRP ret [" + rsrp + "]");

		return rsrp;
	}
	
	/** RSRQ 範囲MIN値 */
	private static final int RSRQ_MIN = -32;

	/** RSRQ 範囲MAX値 */
	private static final int RSRQ_MAX = 0;

	/**
	 * 品質
	 * -32 ～ 0 の値を出力する。それ以外は""出力。
	 * @param orgRSRQ RSRQ値
	 * @return Formatted String 品質
	 */
	private static String formatAreaRSRQ(int orgRSRQ) {
		// Range is -32 to 0 inclusive, so a positive reading such as 3 is dropped to an empty
		// column. formatLogData reuses this for each neighbour cell's RSRQ, so both kinds of
		// column share this range.
		DebugLog.debugLog(TAG, "formatAreaRSRQ start [" + orgRSRQ + "]");

		String rsrq = formatParams(orgRSRQ, RSRQ_MIN, RSRQ_MAX);

		DebugLog.debugLog(TAG, "formatAreaRSRQ ret [" + rsrq + "]");
		return rsrq;
	}
	
	/** SINR 範囲MIN値 */
	private static final int SINR_MIN = -99;

	/** SINR 範囲MAX値 */
	private static final int SINR_MAX = 99;
	/**
	 * SINR （Signal to Interference NoiseRatio）
	 * -99 ～ 99 の値を出力する。それ以外は""出力。
	 * @param orgSINR SINR 値
	 * @return Formatted String SINR 値
	 */
	private static String formatAreaSINR(int orgSINR) {
		// Range is -99 to 99 inclusive, printed with its sign by Integer.toString, so -5 logs as
		// "-5" and 100 logs as empty.
		DebugLog.debugLog(TAG, "formatAreaSINR start [" + orgSINR + "]");
		String sinr = formatParams(orgSINR, SINR_MIN, SINR_MAX);
		
		DebugLog.debugLog(TAG, "formatAreaSINR ret [" + sinr + "]");
		return sinr;
	}
	
	/** eNBID 範囲MIN値 */
	private static final int ENB_MIN = 0;
	
	/** eNBID 範囲MAX値 */
	private static final int ENB_MAX = 999999999;

	/**
	 * eNBID 基地局ID
	 * 0 ～ 999999999 の値を出力する。それ以外は""出力。
	 * @param orgEnbId 基地局IDの値
	 * @return Formatted String 基地局ID
	 */
	private static String formatAreaeNBID(int orgEnbId) {
		// Any int from 0 to 999999999 passes. Negative values give an empty column, and so do ints
		// above 999999999 up to Integer.MAX_VALUE.
		DebugLog.debugLog(TAG, "formatAreaeNBID start [" + orgEnbId + "]");
		String eNBID = formatParams(orgEnbId, ENB_MIN, ENB_MAX);

		DebugLog.debugLog(TAG, "formatAreaeNBID ret [" + eNBID + "]");
		return eNBID;
	}
	
	/** Cell ID（セクタID） 範囲MIN値 */
	private static final int SECTORID_MIN = 0;
	
	/** Cell ID（セクタID） 範囲MAX値 */
	private static final int SECTORID_MAX = 255;

	/**
	 * Cell ID（セクタID） 
	 * 0 ～ 255 の値を出力する。それ以外は "" 出力。
	 * @param orgSectorID Cell ID (セクタID)
	 * @return Formatted String Cell ID (セクタID)
	 */
	private static String formatAreaSectorID(int orgSectorID) {
		// Range is 0 to 255 inclusive; 256 or -1 becomes an empty column.
		DebugLog.debugLog(TAG, "formatAreaSectorID start [" + orgSectorID + "]");
		String sectorID = formatParams(orgSectorID, SECTORID_MIN, SECTORID_MAX);
		
		DebugLog.debugLog(TAG, "formatAreaSectorID ret [" + sectorID + "]");
		return sectorID;
	}
	
	/** PCI 範囲MIN値 */
	private static final int PCI_MIN = 0;
	
	/** PCI 範囲MAX値 */
	private static final int PCI_MAX = 999;

	/**
	 * 物理セルID
	 * 0 ～ 999 の値を出力する。それ以外は""出力。
	 * @param orgPCI 物理セルIDの値
	 * @return Formatted String 物理セルID
	 */
	private static String formatAreaPCI(int orgPCI) {
		// Range is 0 to 999 inclusive. formatLogData also calls this for each neighbour cell's
		// PCI, so serving and neighbour PCI columns follow the same rule.
		DebugLog.debugLog(TAG, "formatAreaSectorID start [" + orgPCI + "]");

		String pci = formatParams(orgPCI, PCI_MIN, PCI_MAX);

		DebugLog.debugLog(TAG, "formatAreaSectorID ret [" + pci + "]");
		return pci;
	}
	
	/** TAC 範囲MIN値 */
	private static final int TAC_MIN = 0;
	
	/** TAC 範囲MAX値 */
	private static final int TAC_MAX = 999999;

	/**
	 * トラッキングエリアコード
	 * 0 ～ 999999 の値を出力する。それ以外は""出力。
	 * @param orgTAC トラッキングエリアコードの値
	 * @return Formatted String トラッキングエリアコード
	 */
	private static String formatAreaTAC(int orgTAC) {
		// Range is 0 to 999999 inclusive; a seven-digit code becomes an empty column.
		DebugLog.debugLog(TAG, "formatAreaTAC start [" + orgTAC + "]");

		String tac = formatParams(orgTAC, TAC_MIN, TAC_MAX);

		DebugLog.debugLog(TAG, "formatAreaTAC ret [" + tac + "]");
		return tac;
	}
	
	/** アンテナピクト 範囲MIN値 */
	private static final int TANTPICT_MIN = 0;
	
	/** アンテナピクト 範囲MAX値 */
	private static final int ANTPICT_MAX = 4;

	/**
	 * アンテナピクト
	 * 0～4 の値を出力する。
	 * それ以外は""出力。
	 * @param orgAntennaPict アンテナピクトの値
	 * @return Formatted String アンテナピクト
	 */
	private static String formatAreaAntennaPict(int orgAntennaPict) {
		// Only 0 to 4 pass; 5 or a negative value gives an empty column.
		DebugLog.debugLog(TAG, "formatAreaAntennaPict start [" + orgAntennaPict + "]");

		String antennaPict = formatParams(orgAntennaPict, TANTPICT_MIN, ANTPICT_MAX);

		DebugLog.debugLog(TAG, "formatAreaAntennaPict ret [" + antennaPict + "]");
		return antennaPict;
	}
 	
 	/** 通信状態記録 範囲MIN値 */
	private static final int RADIOLINK_MIN = 0;
	
	/** 通信状態記録 範囲MAX値 */
	private static final int RADIOLINK_MAX = 4;

	/**
	 * 通信状態記録
	 * 0 ～ 4 の値を出力する。それ以外は ""出力。
	 * @param orgRadioLink 通信状態記録
	 * @return Formatted String 通信状態記録
	 */
	private static String formatAreaRadioLink(int orgRadioLink) {
		// Only 0 to 4 pass; any other int logs as empty.
		DebugLog.debugLog(TAG, "formatAreaRadioLink start [" + orgRadioLink + "]");

		String radioLink = formatParams(orgRadioLink, RADIOLINK_MIN, RADIOLINK_MAX);

		DebugLog.debugLog(TAG, "formatAreaRadioLink ret [" + radioLink + "]");
		return radioLink;
	}
	
	/** 電波状況：周波数 範囲MIN値 */
	private static final int CELLULAR_FREQ_MIN = 0;

	/** 電波状況：周波数 範囲MAX値 */
	private static final int CELLULAR_FREQ_MAX = 9999999;

	/**
	 * 電波状況：周波数
	 * 0 ～ 9999999 の値を出力する。それ以外は "" 出力。
	 * @param orgFreq 周波数
	 * @return Formatted String 周波数
	 */
	private static String formatCellularFreq(int orgFreq) {
		// Range is 0 to 9999999 inclusive, so up to seven digits are logged unchanged.
		DebugLog.debugLog(TAG, "formatCellularFreq start [" + orgFreq + "]");
		String freq = formatParams(orgFreq, CELLULAR_FREQ_MIN, CELLULAR_FREQ_MAX);
		
		DebugLog.debugLog(TAG, "formatCellularFreq ret [" + freq + "]");
		return freq;
	}
	
	/** 通信開始終了記録：起動時開始 範囲MIN値 */
	private static final int SYSSTART_MIN = 0;

	/** 通信開始終了記録：起動時開始 範囲MAX値 */
	private static final int SYSSTART_MAX = 2;
	
	/**
	 * 通信開始終了記録：起動時開始
	 * 0 ～ 2 の値を出力する。それ以外は""出力。
	 * @param orgSysStart 起動時開始の値
	 * @return Formatted String 起動時開始
	 */
	private static String formatSystemStart(int orgSysStart) {
		// Only 0, 1 or 2 are logged; anything else is an empty column.
		DebugLog.debugLog(TAG, "formatSystemStart start [" + orgSysStart + "]");
		String sysStart = formatParams(orgSysStart, SYSSTART_MIN, SYSSTART_MAX);
		
		DebugLog.debugLog(TAG, "formatSystemStart ret [" + sysStart + "]");
		return sysStart;
	}
	
	/** 通信開始終了記録：終了時出力 範囲MIN値 */
	private static final int SYSEND_MIN = 0;

	/** 通信開始終了記録：終了時出力 範囲MAX値 */
	private static final int SYSEND_MAX = 2;

	/**
	 * 通信開始終了記録：終了時出力
	 * 0 ～ 2 の値を出力する。それ以外は ""出力。
	 * @param orgSysEnd 終了時出力の値
	 * @return Formatted String 終了時出力
	 */
	private static String formatSystemEnd(int orgSysEnd) {
		// Same 0 to 2 rule as the start flag; the value is logged as its decimal digits.
		DebugLog.debugLog(TAG, "formatSystemEnd start [" + orgSysEnd + "]");
		String sysEnd = formatParams(orgSysEnd, SYSEND_MIN, SYSEND_MAX);
		
		DebugLog.debugLog(TAG, "formatSystemEnd ret [" + sysEnd + "]");
		return sysEnd;
	}
	
	/** 通信開始終了記録：起動時開始（セルラー回数） 範囲MIN値 */
	private static final int START_CELLULAR_MIN = 0;

	/** 通信開始終了記録：起動時開始（セルラー回数） 範囲MAX値 */
	private static final int START_CELLULAR_MAX = 99;

	/**
	 * 通信開始終了記録：起動時開始（セルラー回数）
	 * 0 ～ 99 の値を出力する。それ以外は""出力。
	 * @param orgCellularCnt 通常セルラー回数の値
	 * @return Formatted String 通常セルラー回数
	 */
	private static String formatSystemStartCellular(int orgCellularCnt) {
		// Range is 0 to 99 inclusive, so a count of 100 or more is logged as empty rather than
		// capped.
		DebugLog.debugLog(TAG, "formatSystemStartCellular start [" + orgCellularCnt + "]");
		String sysStartCellular = formatParams(orgCellularCnt, START_CELLULAR_MIN, START_CELLULAR_MAX);

		DebugLog.debugLog(TAG, "formatSystemStartCellular ret [" + sysStartCellular + "]");
		return sysStartCellular;
	}
	
	/** 通信開始終了記録：終了時出力（セルラー回数） 範囲MIN値 */
	private static final int END_CELLULAR_MIN = 0;

	/** 通信開始終了記録： 終了時出力（セルラー回数） 範囲MAX値 */
	private static final int END_CELLULAR_MAX = 99;

	/**
	 * 通信開始終了記録：終了時出力（セルラー回数）
	 * 0 ～ 99 の値を出力する。それ以外は ""出力。
	 * @param orgEndCellularCnt 通常セルラー回数の値
	 * @return Formatted String 通常セルラー回数
	 */
	private static String formatSystemEndCellular(int orgEndCellularCnt) {
		// Bounds are the 0 to 99 start-count constants, so this column accepts exactly the same
		// values as the start counter.
		DebugLog.debugLog(TAG, "formatSystemEndCellular start [" + orgEndCellularCnt + "]");
		String sysEndCellular = formatParams(orgEndCellularCnt, START_CELLULAR_MIN, START_CELLULAR_MAX);

		DebugLog.debugLog(TAG, "formatSystemEndCellular ret [" + sysEndCellular + "]");
		return sysEndCellular;
	}
	
	/** 緯度 範囲MIN値 */
	private static final double POS_LATITUDE_MIN = -99.99999999D;

	/** 緯度 範囲MAX値 */
	private static final double POS_LATITUDE_MAX = 99.999999999D;

	/** 緯度 最大長 */
	private static final int POS_LATITUDE_MAX_LEN = 12;

	/** 緯度 小数部最大長 */
	private static final int POS_LATITUDE_DECIMAL_MAX_LEN = 9;

	/** 緯度 整数部最大長 */
	private static final int POS_LATITUDE_INTEGER_MAX_LEN = 2;

	/**
	 * 緯度 Formatted String を作成.
	 * 範囲が-99.99999999～99.999999999判定を行い、範囲外の場合は""を出力。
	 * @param orgLatitude 緯度
	 * @return Formatted String 緯度
	 */
	static String formatPositionLatitude(double orgLatitude) {
		// The range is checked on the raw double before any formatting. The output is at most 12
		// characters with up to 9 decimals, truncated toward zero. -35.5 logs as "-35.5", 35.0
		// logs as "35.0" because the pattern always prints one decimal digit, and extra fraction
		// digits are cut, not rounded.
		DebugLog.debugLog(TAG, "formatPositionLatitude start [" + orgLatitude + "]");

		String latStr = formatParams(orgLatitude, POS_LATITUDE_MIN, POS_LATITUDE_MAX, 
				POS_LATITUDE_MAX_LEN, POS_LATITUDE_INTEGER_MAX_LEN, POS_LATITUDE_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionLatitude ret [" + latStr + "]");
		return latStr;
	}
	
	/** 経度 範囲MIN値 */
	private static final double POS_LONGITUDE_MIN = -999.9999999D;

	/** 経度 範囲MAX値 */
	private static final double POS_LONGITUDE_MAX = 999.99999999D;

	/** 経度 最大長 */
	private static final int POS_LONGITUDE_MAX_LEN = 12;

	/** 経度 小数最大長 */
	private static final int POS_LONGITUDE_DECIMAL_MAX_LEN = 8;

	/** 経度 整数部最大長 */
	private static final int POS_LONGITUDE_INTEGER_MAX_LEN = 3;

	/**
	 * 経度 Formatted String を作成.
	 * 範囲が-999.9999999～999.99999999判定を行い、範囲外の場合は""を出力。
	 * @param orgLongitude 経度
	 * @return Formatted String 経度
	 */
	static String formatPositionLongitude(double orgLongitude) {
		// The sign and integer digits share the 12-character cap with the decimals. 139.0 logs as
		// "139.0". A three-digit integer part leaves room for 8 decimals, and a negative one such
		// as -139.x leaves only 7, because the '-' counts toward the cap.
		DebugLog.debugLog(TAG, "formatPositionLongitude start [" + orgLongitude + "]");

		String lonStr = formatParams(orgLongitude, POS_LONGITUDE_MIN, POS_LONGITUDE_MAX, 
				POS_LONGITUDE_MAX_LEN, POS_LONGITUDE_INTEGER_MAX_LEN, POS_LONGITUDE_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionLongitude ret [" + lonStr + "]");
		return lonStr;
	}
	
	/** 速度 範囲MIN値 */
	private static final double POS_SPEED_MIN = 0.0d;

	/** 速度 範囲MAX値 */
	private static final double POS_SPEED_MAX = 999999;

	/** 速度 最大長 */
	private static final int POS_SPEED_MAX_LEN = 6;

	/** 速度 小数部最大長 */
	private static final int POS_SPEED_DECIMAL_MAX_LEN = 4;

	/** 速度 整数部最大長 */
	private static final int POS_SPEED_INTEGER_MAX_LEN = 6;

	/**
	 * 速度 Formatted String を作成.
	 * 範囲が0～999999の範囲外の場合は""出力。
	 * @param orgSpeed 速度
	 * @return Formatted String 速度
	 */
	static String formatPositionSpeed(double orgSpeed) {
		// Speeds from 0 to 999999 pass. The 6-character cap often cuts decimals: 12.0625 logs
		// "12.062", since "12" plus the point leaves 3 places. A six-digit speed such as 123456.5
		// leaves no room and logs "123456".
		DebugLog.debugLog(TAG, "formatPositionSpeed start [" + orgSpeed + "]");
		String speed = formatParams(orgSpeed, POS_SPEED_MIN, POS_SPEED_MAX, 
				POS_SPEED_MAX_LEN, POS_SPEED_INTEGER_MAX_LEN, POS_SPEED_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionSpeed ret [" + speed + "]");
		return speed;
	}
	
	/** 高度 範囲MIN値 */
	private static final double POS_ALTITUDE_MIN = -9999999D;

	/** 高度 範囲MAX値 */
	private static final double POS_ALTITUDE_MAX = 99999999D;

	/** 高度 最大長 */
	private static final int POS_ALTITUDE_MAX_LEN = 8;

	/** 高度 小数最大部最大長 */
	private static final int POS_ALTITUDE_DECIMAL_MAX_LEN = 6;
	
	/** 高度 整数部最大長 */
	private static final int POS_ALTITUDE_INTEGER_MAX_LEN = 8;

	/**
	 * 高度 Formatted String を作成.
	 * 範囲が-9999999～99999999確認し、範囲外の場合は""出力。
	 * @param orgAltitude 高度
	 * @return Formatted String 高度
	 */
	static String formatPositionAltitude(double orgAltitude) {
		// With an 8-character cap the fraction is the first thing lost. -12.5 keeps "-12.5", but
		// 1234567.5 already fills 7 characters, so it logs "1234567" with no decimal point.
		DebugLog.debugLog(TAG, "formatPositionAltitude start [" + orgAltitude + "]");

		String altitude = formatParams(orgAltitude, POS_ALTITUDE_MIN, POS_ALTITUDE_MAX, 
				POS_ALTITUDE_MAX_LEN, POS_ALTITUDE_INTEGER_MAX_LEN, POS_ALTITUDE_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionAltitude ret [" + altitude + "]");
		return altitude;
	}
	
	/** 進行方向 範囲MIN値 */
	private static final double POS_DIRECTION_MIN = 0.0d;

	/** 進行方向 範囲MAX値 */
	private static final double POS_DIRECTION_MAX = 999.99d;

	/** 進行方向 最大長 */
	private static final int POS_DIRECTION_MAX_LEN = 6;

	/** 進行方向 小数最大長 */
	private static final int POS_DIRECTION_DECIMAL_MAX_LEN = 4;

	/** 進行方向 整数部最大長 */
	private static final int POS_DIRECTION_INTEGER_MAX_LEN = 3;

	/**
	 * 進行方向 Formatted String を作成.
	 * 範囲が0～999.99判定を行い、範囲外の場合は""出力。
	 * @param orgDirection 進行方向
	 * @return Formatted String 進行方向
	 */
	static String formatPositionDirection(double orgDirection) {
		// Directions from 0 to 999.99 pass. 270.5 logs "270.5", while 270.125 logs "270.12": a
		// three-digit integer part leaves only 2 places under the 6-character cap.
		DebugLog.debugLog(TAG, "formatPositionDirection start [" + orgDirection + "]");

		String direction = formatParams(orgDirection, POS_DIRECTION_MIN, POS_DIRECTION_MAX,
				POS_DIRECTION_MAX_LEN, POS_DIRECTION_INTEGER_MAX_LEN, POS_DIRECTION_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionDirection ret [" + direction + "]");
		return direction;
	}
	
	/** 圧力 範囲MIN値 */
	static final double POS_PRESSURE_MIN = 0.0d;

	/** 圧力 範囲MAX値 */
	static final double POS_PRESSURE_MAX = 9999.9999;

	/** 圧力 最大長 */
	private static final int POS_PRESSURE_MAX_LEN = 9;

	/** 圧力 小数部最大長 */
	private static final int POS_PRESSURE_DECIMAL_MAX_LEN = 7;

	/** 圧力 整数部最大長 */
	private static final int POS_PRESSURE_INTEGER_MAX_LEN = 9;

	/**
	 * 現在位置：圧力
	 * 出力対象外の場合は空文字列を出力する。
	 * 範囲(数値)が0.0～9999.9999判定を行い、範囲外の場合は""を出力。
	 * @param orgPressure 圧力
	 * @return Formatted String 圧力
	 */
	private static String formatPositionPressure(double orgPressure, int index) {
		// The pressure row in mOutputControl is true for every output index, so the gate passes
		// for 0, 1 and 2. The value is then limited to 9 characters: 1013.25 logs "1013.25" and
		// 1013.03125 logs "1013.0312", since a 4-digit integer part leaves 4 decimal places.
		DebugLog.debugLog(TAG, "formatPositionPressure start [" + orgPressure + "]");

		// checkOutput reads mOutputControl[OUTPUT_PRESSURE][index], so an index outside 0 to 2
		// throws ArrayIndexOutOfBoundsException instead of returning a blank column.
		if (!checkOutput(index, OUTPUT_PRESSURE)) {
			return "";
		}

		String pressure = formatParams(orgPressure, POS_PRESSURE_MIN, POS_PRESSURE_MAX,
				POS_PRESSURE_MAX_LEN, POS_PRESSURE_INTEGER_MAX_LEN, POS_PRESSURE_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionPressure ret [" + pressure + "]");
		return pressure;
	}
	
	/** 水平方向精度 範囲MIN値 */
	private static final float POS_HOL_ACC_MIN = 0.0f;

	/** 水平方向精度 範囲MAX値 */
	static final float POS_HOL_ACC_MAX = 9999.99f;

	/** 水平方向精度 最大長 */
	private static final int POS_HOL_ACC_MAX_LEN = 7;

	/** 水平方向精度 小数部最大長 */
	private static final int POS_HOL_ACC_DECIMAL_MAX_LEN = 2;

	/** 水平方向精度 整数部最大長 */
	private static final int POS_HOL_ACC_INTEGER_MAX_LEN = 4;

	/**
	 * 水平方向精度
	 * 範囲確認し、範囲外の場合は""出力。
	 * 0 ～ 9999.99
	 * @param orgAccuracy 水平方向精度
	 * @return Formatted String 水平方向精度
	 */
	static String formatPositionHorizontalAccuracy(float orgAccuracy) {
		// Uses the float overload, which takes its digits from Float.toString. 12.5f logs "12.5",
		// 7f logs "7.0", and 3.125f is cut to "3.12" because only 2 decimals are allowed.
		DebugLog.debugLog(TAG, "formatPositionHorizontalAccuracy start [" + orgAccuracy + "]");

		String accuracy = formatParams(orgAccuracy, POS_HOL_ACC_MIN, POS_HOL_ACC_MAX,
				POS_HOL_ACC_MAX_LEN, POS_HOL_ACC_INTEGER_MAX_LEN, POS_HOL_ACC_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionHorizontalAccuracy ret [" + accuracy + "]");
		return accuracy;
	}
	
	/** 垂直方向精度 範囲MIN値 */
	private static final float POS_VER_ACC_MIN = 0.0f;

	/** 垂直方向精度 範囲MAX値 */
	private static final float POS_VER_ACC_MAX = 9999.99f;

	/** 垂直方向精度 最大長 */
	private static final int POS_VER_ACC_MAX_LEN = 7;

	/** 垂直方向精度 小数最大長 */
	private static final int POS_VER_ACC_DECIMAL_MAX_LEN = 2;

	/** 垂直方向精度 整数部最大長 */
	private static final int POS_VAR_ACC_INTEGER_MAX_LEN = 4;

	/**
	 * 垂直方向精度
	 * 0～9999.99を超える7桁目以降の数字は切り捨てし、範囲外出力は""。
	 * @param orgAccuracy 垂直方向精度
	 * @return Formatted String 垂直方向精度
	 */
	private static String formatPositionVericalAccuracy(float orgAccuracy) {
		// Any in-range value has at most 4 integer digits, which leaves at least 2 places under
		// the 7-character cap. The 2-decimal limit is therefore what decides, so 1.875f logs
		// "1.87".
		DebugLog.debugLog(TAG, "formatPositionVericalAccuracy start [" + orgAccuracy + "]");

		String accuracy = formatParams(orgAccuracy, POS_VER_ACC_MIN, POS_VER_ACC_MAX,
				POS_VER_ACC_MAX_LEN, POS_VAR_ACC_INTEGER_MAX_LEN, POS_VER_ACC_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPositionVericalAccuracy ret [" + accuracy + "]");
		return accuracy;
	}

	/**
	 * 測位方式 Formatted String を作成.
	 * 設定したい値がGPS、Network、Fused、Wi-Fi以外の場合は""出力。
	 * @param orgMeasureMode
	 * @return Formatted String 測位方式
	 */
	static String formatPositionMeasureMode(String orgMeasureMode) {
		// Only the exact, case-sensitive strings "GPS", "Network", "Fused" and "Wi-Fi" are kept.
		// Anything else, including null, logs as an empty column.
		DebugLog.debugLog(TAG, "formatPositionMeasureMode start [" + orgMeasureMode + "]");
		String measureMode = "";

		if (orgMeasureMode != null) {
			if (orgMeasureMode.equals("GPS") || 
					orgMeasureMode.equals("Network")) {
				measureMode = orgMeasureMode;
			} else if (orgMeasureMode.equals("Fused")) {
				measureMode = orgMeasureMode;
			} else if (orgMeasureMode.equals("Wi-Fi")) {
				measureMode = orgMeasureMode;
			}
		}

		DebugLog.debugLog(TAG, "formatPositionMeasureMode ret [" + measureMode + "]");
		return measureMode;
	}
	
	/** GPS設定 範囲MIN値 */
	private static final int GPS_SETTING_MIN = 0;
	
	/** GPS設定 範囲MAX値 */
	private static final int GPS_SETTING_MAX = 1;
	
	/**
	 * GPS設定
	 * 0 ～ 1 の値を出力する。それ以外は ""出力。
	 * @param orgGPSSetting
	 * @return Formatted String GPS設定
	 */
	static String formatPositionGPSSetting(int orgGPSSetting) {
		// Only 0 and 1 are logged; any other value gives an empty column.
		DebugLog.debugLog(TAG, "formatPositionGPSSetting start [" + orgGPSSetting + "]");
		String gpsSetting = formatParams(orgGPSSetting, GPS_SETTING_MIN, GPS_SETTING_MAX);
		
		DebugLog.debugLog(TAG, "formatPositionGPSSetting ret [" + gpsSetting + "]");
		return gpsSetting;
	}
	
	/** GPS信号受信回数 範囲MIN値 */
	private static final int GPS_REC_COUNT_MIN = 0;
	
	/** GPS信号受信回数 範囲MAX値 */
	private static final int GPS_REC_COUNT_MAX = 99;

	/**
	 * GPS信号受信回数
	 * 0 ～ 99 の値を出力する。それ以外は ""出力。
	 * @param orgGPSRecieveCount
	 * @return Formatted String GPS信号受信回数
	 */
	static String formatPositionGPSRecieveCount(int orgGPSRecieveCount) {
		// Range is 0 to 99 inclusive; a count of 100 logs as empty rather than being capped.
		DebugLog.debugLog(TAG, "formatPositionGPSRecieveCount start [" + orgGPSRecieveCount + "]");
		String gpsRecieveCount = formatParams(orgGPSRecieveCount, GPS_REC_COUNT_MIN, GPS_REC_COUNT_MAX);

		DebugLog.debugLog(TAG, "formatPositionGPSRecieveCount ret [" + gpsRecieveCount + "]");
		return gpsRecieveCount;
	}
	
	/** GPS信号強度 範囲MIN値 */
	private static final int GPS_STRENGTH_MIN = 1;
	
	/** GPS信号強度 範囲MAX値 */
	private static final int GPS_STRENGTH_MAX = 99;
	
	/** GPS信号強度最大出力数 */
	private static final int GPS_STRENGTH_COUNT_MAX = 20;

	/**
	 * GPS信号強度
	 * 範囲内（1～99）の場合、"/"区切りの降順文字列に変更。範囲外は無視。
	 * @param gpsRecieveStrength GPS信号強度 の Formatted String
	 * @return GPS信号強度
	 */
	static String formatPositionGPSRecieveStrength(List<Integer> gpsRecieveStrength) {
		// Produces up to 20 strengths from 1 to 99, largest first, joined by '/'. Null or an empty
		// list gives "". Values outside the range are skipped rather than ending the list, and the
		// list it receives is reordered in place.
		DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength start");

		// 降順ソートする。
		if(gpsRecieveStrength != null && gpsRecieveStrength.size() > 0) {
			try {
				// Sorting ascending and then reversing gives descending order. The sort works on
				// the list object it was given. If that list cannot be sorted, for example because
				// it is unmodifiable, the exception is logged and the values are written in their
				// existing order.
				Collections.sort(gpsRecieveStrength);
				Collections.reverse(gpsRecieveStrength);

			} catch(ClassCastException e) {
				DebugLog.exceptionInformation(TAG, e);
			} catch (UnsupportedOperationException e) {
				DebugLog.exceptionInformation(TAG, e);
			} catch (IllegalArgumentException e) {
				DebugLog.exceptionInformation(TAG, e);
			}
		} else {
			DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength null");
			return "";
		}

		// StringBuilder作成
		StringBuilder formatted = new StringBuilder("");

		int logCnt = 0;
		// Example: [30, 0, 45, 120] sorts to [120, 45, 30, 0]. 120 and 0 fall outside 1 to 99 and
		// are skipped, giving "45/30". Only appended values count toward the limit of 20, so
		// invalid entries never crowd out valid ones.
		for(int i=0; i<gpsRecieveStrength.size(); i++) {
			// logCntが20以上ならば、ログ文字列にgpsRecieveStrengthは追加しない
			DebugLog.debugLog(TAG, "strength set i:" + i + " logCnt:" + logCnt);
			// logCnt counts only values actually written. The loop stops once 20 have been
			// appended, even if more valid values remain later in the list.
			if(logCnt >= GPS_STRENGTH_COUNT_MAX) {
				DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength logCnt max count over");
				break;
			}

			Integer strength = gpsRecieveStrength.get(i);
			DebugLog.debugLog(TAG, "i:" + i + " strength:" + strength);

			// 有効な値のみStringBuilderに追加
			if(strength >= GPS_STRENGTH_MIN &&
					strength <= GPS_STRENGTH_MAX) {
				formatted.append(strength.toString());
				formatted.append("/");
				logCnt++;
				DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength append logCnt:" + logCnt);
			} else {
				DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength value range over");
				continue;
			}
		}

		// 末尾が"/"になっている場合は削除
		if(formatted.length() > 1) {
			DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength delete before: [" + formatted.toString() + "]");
			// "/"削除→deleteCharAtを使用
			formatted = formatted.deleteCharAt(formatted.lastIndexOf("/"));
			DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength delete after: [" + formatted.toString() + "]");
		}

		String result = formatted.toString();

		DebugLog.debugLog(TAG, "formatPositionGPSRecieveStrength ret [" + result + "]");
		return result;
	}

	/**
	 * 最終GPS時刻 Formatted String を作成.
	 * 数字以外の単語が含まれている場合は空文字を返す。
	 * 17桁でない場合も空文字を返す。
	 * @param orgGPSTime 最終GPS時刻
	 * @return Formatted String 最終GPS時刻
	 */
	static String formatPositionGPSTime(String orgGPSTime) {
		// Delegates to formatDateString: the value must be exactly 17 ASCII digits with in-range
		// date and time fields, and is returned unchanged. Otherwise the column is empty.
		DebugLog.debugLog(TAG, "formatPositionGPSTime start [" + orgGPSTime + "]");
		// 文字列チェック
		String time = formatDateString(orgGPSTime);

		DebugLog.debugLog(TAG, "formatPositionGPSTime ret [" + time + "]");
		return time;
	}
	
	/** 通信接続結果 範囲MIN値 */
	private static final int COM_RESULT_MIN = 0;
	
	/** 通信接続結果 範囲MAX値 */
	private static final int COM_RESULT_MAX = 2;

	/**
	 * 通信接続結果
	 * 0 ～ 2 の値を出力する。それ以外は "" 出力。
	 * @param orgCommunicationResult 通信接続結果
	 * @return Formatted String 通信接続結果
	 */
	private static String formatCommunicationResult(int orgCommunicationResult, int index) {
		// The connection row of mOutputControl is true only for OUTPUT_INDEX_CONNECTION. For index
		// 1 or 2, this and the other connection formatters return "" whatever the value. For index
		// 0, results 0 to 2 are logged.
		DebugLog.debugLog(TAG, "formatCommunicationResult start [" + orgCommunicationResult + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String result = formatParams(orgCommunicationResult, COM_RESULT_MIN, COM_RESULT_MAX);

		DebugLog.debugLog(TAG, "formatCommunicationResult ret [" + result + "]");
		return result;
	}
	
	/** 通信接続時間 範囲MIN値 */
	private static final float COM_CONNECT_TIME_MIN = 0.000F;
	
	/** 通信接続時間 範囲MAX値 */
	private static final float COM_CONNECT_TIME_MAX = 999.999F;
	
	/** 通信接続時間 最大長 */
	private static final int COM_CONNECT_TIME_MAX_LEN = 7;
	
	/** 通信接続時間 整数部最大長 */
	private static final int COM_CONNECT_TIME_INTEGER_MAX_LEN = 3;
	
	/** 通信接続時間 小数最大長 */
	private static final int COM_CONNECT_TIME_DECIMAL_MAX_LEN = 3;

	/**
	 * 通信接続時間
	 * 0.000 ～ 999.999 秒の値を出力する。それ以外は ""出力。
	 * @param orgConnectTime 通信接続時間
	 * @return Formatted String 通信接続時間
	 */
	private static String formatCommunicationConnectTime(float orgConnectTime, int index) {
		// 1.2345f logs "1.234": the 7-character cap leaves 5 places beside a one-digit integer
		// part, and then the 3-decimal limit applies, truncating rather than rounding.
		DebugLog.debugLog(TAG, "formatCommunicationConnectTime start [" + orgConnectTime + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String connectTime = formatParams(orgConnectTime, COM_CONNECT_TIME_MIN, COM_CONNECT_TIME_MAX,
				COM_CONNECT_TIME_MAX_LEN, COM_CONNECT_TIME_INTEGER_MAX_LEN, COM_CONNECT_TIME_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatCommunicationConnectTime ret [" + connectTime + "]");
		return connectTime;
	}
	
	/** 通信時間 範囲MIN値 */
	private static final float COMMUNICATION_TIME_MIN = 0.000F;
	
	/** 通信時間 範囲MAX値 */
	private static final float COMMUNICATION_TIME_MAX = 999.999F;
	
	/** 通信時間 最大長 */
	private static final int COMMUNICATION_TIME_MAX_LEN = 7;
	
	/** 通信時間 整数部最大長 */
	private static final int COMMUNICATION_TIME_INTEGER_MAX_LEN = 3;
	
	/** 通信時間 小数最大長 */
	private static final int COMMUNICATION_TIME_DECIMAL_MAX_LEN = 3;

	/**
	 * 通信時間
	 * 0.000 ～ 999.999 秒の値を出力する。それ以外は "" 出力。
	 * @param orgCommunicationTime 通信時間
	 * @return Formatted String 通信時間
	 */
	private static String formatCommunicationTime(float orgCommunicationTime, int index) {
		// Same float rules as the connect time. Whole seconds keep one decimal, so 12f logs
		// "12.0". The value is empty for any output index other than OUTPUT_INDEX_CONNECTION.
		DebugLog.debugLog(TAG, "formatCommunicationTime start [" + orgCommunicationTime + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String communicationTime = formatParams(orgCommunicationTime, COMMUNICATION_TIME_MIN, COMMUNICATION_TIME_MAX,
				COMMUNICATION_TIME_MAX_LEN, COMMUNICATION_TIME_INTEGER_MAX_LEN, COMMUNICATION_TIME_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatCommunicationTime ret [" + communicationTime + "]");
		return communicationTime;
	}
	
	/** 通信ダウンロードサイズ 範囲MIN値 */
	private static final long COM_DL_SIZE_MIN = 0;
	
	/** 通信ダウンロードサイズ 範囲MAX値 */
	private static final long COM_DL_SIZE_MAX = 9999999999L;

	/**
	 * 通信ダウンロードサイズ
	 * 0 ～ 9999999999 の値を出力する。それ以外は 0 出力。
	 * @param orgCommunicationDLSize
	 * @return Formatted String
	 */
	private static String formatCommunicationDLSize(long orgCommunicationDLSize, int index) {
		// Unlike the other numeric columns, an out-of-range size (negative or above 9999999999) is
		// logged as "0", not as empty. The output-index gate still yields empty for indices other
		// than OUTPUT_INDEX_CONNECTION, and that early return skips the "0" fallback.
		DebugLog.debugLog(TAG, "formatCommunicationDLSize start [" + orgCommunicationDLSize + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String communicationDLSize = formatParams(orgCommunicationDLSize, COM_DL_SIZE_MIN, COM_DL_SIZE_MAX);

		// The long overload is needed because 9999999999 does not fit in an int. Its range check
		// returns "" on failure, which this line turns into "0".
		if(communicationDLSize == null || communicationDLSize.equals("")) {
			communicationDLSize = "0";
		}

		DebugLog.debugLog(TAG, "formatCommunicationDLSize ret [" + communicationDLSize + "]");
		return communicationDLSize;
	}
	
	/** エラーコード 範囲MIN値 */
	private static final int ERROR_CODE_MIN = -9999;
	
	/** エラーコード 範囲MAX値 */
	private static final int ERROR_CODE_MAX = 99999;

	/**
	 * エラーコード
	 * -9999 ～ 99999 の値を出力する。それ以外は ""出力。
	 * @param orgErrorCode
	 * @return Formatted String エラーコード
	 */
	private static String formatCommunicationErrorCode(int orgErrorCode, int index) {
		// Error codes from -9999 to 99999 are logged with their sign. Others, or any output index
		// other than OUTPUT_INDEX_CONNECTION, give an empty column.
		DebugLog.debugLog(TAG, "formatCommunicationErrorCode start [" + orgErrorCode + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String errorCode = formatParams(orgErrorCode, ERROR_CODE_MIN, ERROR_CODE_MAX);

		DebugLog.debugLog(TAG, "formatCommunicationErrorCode ret [" + errorCode + "]");
		return errorCode;
	}
	
	/**
	 * 電話状態変更時間　Formatted String を作成.
	 * 数字以外の単語が含まれている場合は空文字を返す。
	 * 17桁でない場合も空文字を返す。
	 * @param orgStartTime 電話状態変更時間
	 * @return 電話状態変更時間 Formatted String
	 */
	private static String formatEtcStartTime(String orgStartTime) {
		// Uses the same 17-digit timestamp rule as the GPS time, so invalid or partial timestamps
		// become an empty column rather than being padded.
		DebugLog.debugLog(TAG, "formatEtcStartTime start [" + orgStartTime + "]");
		String startTime = formatDateString(orgStartTime);

		DebugLog.debugLog(TAG, "formatEtcStartTime ret [" + startTime + "]");
		return startTime;
	}
	
	/** 電話状態 範囲MIN値 */
	private static final int PHONE_STATE_MIN = 0;
	
	/** 電話状態 範囲MAX値 */
	private static final int PHONE_STATE_MAX = 3;

	/**
	 * 電話状態
	 * 0 ～ 3 の値を出力する。それ以外は ""出力。
	 * @param orgPhoneState
	 * @return Formatted String 電話状態
	 */
	private static String formatEtcPhoneState(int orgPhoneState, int index) {
		// The phone-state row of mOutputControl is true for all three indices, so only the 0 to 3
		// range decides what is logged.
		DebugLog.debugLog(TAG, "formatEtcPhoneState start [" + orgPhoneState + "]");

		if (!checkOutput(index, OUTPUT_ETC_PHONE_STATE)) {
			return "";
		}

		String phoneState = formatParams(orgPhoneState, PHONE_STATE_MIN, PHONE_STATE_MAX);

		DebugLog.debugLog(TAG, "formatEtcPhoneState ret [" + phoneState + "]");
		return phoneState;
	}
	
	/** 気圧変化量 範囲MIN値 */
	private static final double PRESSURE_TREND_MIN = 0.0D;
	
	/** 気圧変化量 範囲MAX値 */
	private static final double PRESSURE_TREND_MAX = 99.999999D;
	
	/** 気圧変化量 最大長 */
	private static final int PRESSURE_TREND_MAX_LEN = 9;

	/** 気圧変化量 整数部最大長 */
	private static final int PRESSURE_TREND_INTEGER_MAX_LEN = 2;

	/** 気圧変化量 小数部最大長 */
	private static final int PRESSURE_TREND_DECIMAL_MAX_LEN = 7;

	/**
	 * 気圧変化量
	 * 0.0 ～ 99.999999 の値を出力する。それ以外は ""出力。
	 * @param orgPressureTrend
	 * @return Formatted String 気圧変化量
	 */
	private static String formatPressureTrend(double orgPressureTrend, int index) {
		// Gated like the pressure column, then limited to 0 to 99.999999 and 9 characters. 1.5
		// logs "1.5" and 12.0078125 logs "12.007812": the two-digit integer part leaves 6 places,
		// one short of the 7-decimal limit.
		DebugLog.debugLog(TAG, "formatPressureTrend start [" + orgPressureTrend + "]");

		if (!checkOutput(index, OUTPUT_PRESSURE)) {
			return "";
		}

		String pressureTrend = formatParams(orgPressureTrend, PRESSURE_TREND_MIN, PRESSURE_TREND_MAX,
				PRESSURE_TREND_MAX_LEN, PRESSURE_TREND_INTEGER_MAX_LEN, PRESSURE_TREND_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatPressureTrend ret [" + pressureTrend + "]");
		return pressureTrend;
	}

	/** ログ種別 範囲MIN値 */
	private static final int LOG_TYPE_MIN = 1000;
	
	/** ログ種別 範囲MAX値 */
	private static final int LOG_TYPE_MAX = 9999;

	/**
	 * ログ種別
	 * 1000 ～ 9999 の値を出力する。それ以外は ""出力。
	 * @param orgLogType
	 * @return Formatted String ログ種別
	 */
	private static String formatLogType(int orgLogType) {
		// Range is 1000 to 9999 inclusive, so every logged type has exactly four digits and a
		// value such as 999 gives an empty column.
		DebugLog.debugLog(TAG, "formatLogType start [" + orgLogType + "]");
		String logType = formatParams(orgLogType, LOG_TYPE_MIN, LOG_TYPE_MAX);

		DebugLog.debugLog(TAG, "formatLogType ret [" + logType + "]");
		return logType;
	}

	/** 登録 範囲MIN値 */
	private static final int NEIGHBOR_CELL_REGISTERED_MIN = 0;
	
	/** 登録 範囲MAX値 */
	private static final int  NEIGHBOR_CELL_REGISTERED_MAX = 1;

	/**
	 * 登録
	 * 0～1の値を出力する。それ以外は""出力。
	 * @param orgRegistered 登録
	 * @return Formatted String 登録
	 */
	private static String formatRegistered(int orgRegistered) {
		// Used for each neighbour cell; only 0 and 1 are logged.
		DebugLog.debugLog(TAG, "formatRegistered start [" + orgRegistered + "]");
		String registered = formatParams(orgRegistered, NEIGHBOR_CELL_REGISTERED_MIN, NEIGHBOR_CELL_REGISTERED_MAX);

		DebugLog.debugLog(TAG, "formatRegistered ret [" + registered + "]");
		return registered;
	}
	
	/** パーセント 範囲MIN値 */
	private static final int USED_MIN = 0;
	
	/** パーセント 範囲MAX値 */
	private static final int USED_MAX = 100;

	/**
	 * %
	 * 0～100の値を出力する。
	 * それ以外は ""出力。
	 * @param orgPercentage
	 * @return Formatted String %
	 */
	private static String formatPercentage(int orgPercentage) {
		// Shared by the CPU, memory and battery level columns. Values from 0 to 100 inclusive
		// pass, so 101 or -1 gives an empty column.
		DebugLog.debugLog(TAG, "formatPercentage start [" + orgPercentage + "]");
		String percentage = formatParams(orgPercentage, USED_MIN, USED_MAX);

		DebugLog.debugLog(TAG, "formatPercentage ret [" + percentage + "]");
		return percentage;
	}

	/** 電池温度 範囲MIN値 */
	private static final float BATTERY_TEMPERATURE_MIN = -999.9f;
	
	/** 電池温度 範囲MAX値 */
	private static final float BATTERY_TEMPERATURE_MAX = 999.9f;
	
	/** 電池温度 最大長 */
	private static final int BATTERY_TEMPERATURE_MAX_LEN = 6;

	/** 電池温度 整数部最大長 */
	private static final int BATTERY_TEMPERATURE_INTEGER_MAX_LEN = 3;

	/** 電池温度 小数最大長 */
	private static final int BATTERY_TEMPERATURE_DECIMAL_MAX_LEN = 1;

	/**
	 * 電池温度
	 * -999.9 ～ 999.9 の値を出力する。それ以外は ""出力。
	 * @param orgBatteryTemperature
	 * @return Formatted String 電池温度
	 */
	private static String formatBatteryTemperature(float orgBatteryTemperature) {
		// The sign counts toward the 6-character cap and only one decimal is kept. -5.25f logs
		// "-5.2", truncated rather than rounded, and the extremes -999.9 and 999.9 are accepted.
		DebugLog.debugLog(TAG, "formatBatteryTemperature start [" + orgBatteryTemperature + "]");
		String batteryTemperature = formatParams(orgBatteryTemperature, BATTERY_TEMPERATURE_MIN, BATTERY_TEMPERATURE_MAX,
				BATTERY_TEMPERATURE_MAX_LEN, BATTERY_TEMPERATURE_INTEGER_MAX_LEN, BATTERY_TEMPERATURE_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatBatteryTemperature ret [" + batteryTemperature + "]");
		return batteryTemperature;
	}

	/** バッテリー状態 範囲MIN値 */
	private static final int BATTERY_CHARGING_MIN = 0;
	
	/** バッテリー状態 範囲MAX値 */
	private static final int BATTERY_CHARGING_MAX = 9;
	
	/** バッテリー状態
	 * 0～9の値を出力する。
	 * それ以外は ""出力。
	 * @param orgBatteryCharging
	 * @return Formatted String バッテリー状態
	 */
	private static String formatBatteryCharging(int orgBatteryCharging) {
		// Values 0 to 9 are logged as a single digit; anything else is empty.
		DebugLog.debugLog(TAG, "formatBatteryCharging start [" + orgBatteryCharging + "]");
		String batteryCharging = formatParams(orgBatteryCharging, BATTERY_CHARGING_MIN, BATTERY_CHARGING_MAX);

		DebugLog.debugLog(TAG, "formatBatteryCharging ret [" + batteryCharging + "]");
		return batteryCharging;
	}
	
	/** 圏外イベント発生回数 範囲MIN値 */
	private static final int OUT_OF_SERVICE_RECENT_EVENT_MIN = 100;
	
	/** 圏外イベント発生回数 範囲MAX値 */
	private static final int OUT_OF_SERVICE_RECENT_EVENT_MAX = 999;

	/**
	 * 圏外イベント発生回数
	 * 100～999の値を出力する。それ以外は ""出力。
	 * @param orgOutOfServiceRecentEvent
	 * @return Formatted String 圏外イベント発生回数
	 */
	private static String formatOutOfServiceRecentEvent(int orgOutOfServiceRecentEvent, int index) {
		// The out-of-service row of mOutputControl is true only for OUTPUT_INDEX_OUT_OF_SERVICE.
		// For any other index this column is empty. Counts below 100 are rejected as well as those
		// above 999.
		DebugLog.debugLog(TAG, "formatOutOfServiceRecentEvent start [" + orgOutOfServiceRecentEvent + "]");

		if (!checkOutput(index, OUTPUT_OUT_OF_SERVICE)) {
			return "";
		}

		String outOfServiceRecentEvent = formatParams(orgOutOfServiceRecentEvent, OUT_OF_SERVICE_RECENT_EVENT_MIN, OUT_OF_SERVICE_RECENT_EVENT_MAX);

		DebugLog.debugLog(TAG, "formatOutOfServiceRecentEvent ret [" + outOfServiceRecentEvent + "]");
		return outOfServiceRecentEvent;
	}
	
	/** 前回圏外イベント発生時刻 範囲MIN値 */
	private static final float OUT_OF_SERVICE_EVENT_TIME_MIN = 0.0f;
	
	/** 前回圏外イベント発生時刻 範囲MAX値 */
	private static final float OUT_OF_SERVICE_EVENT_TIME_MAX = 99999.9f;
	
	/** 前回圏外イベント発生時刻最大長 */
	private static final int OUT_OF_SERVICE_EVENT_TIME_MAX_LEN = 7;
	
	/** 前回圏外イベント発生時刻 整数部最大長 */
	private static final int OUT_OF_SERVICE_EVENT_TIME_INTEGER_MAX_LEN = 5;
	
	/** 前回圏外イベント発生時刻 小数部最大長 */
	private static final int OUT_OF_SERVICE_EVENT_TIME_DECIMAL_MAX_LEN = 1;
	
	/**
	 * 前回圏外イベント発生時刻
	 * 0.0 ～ 99999.9の値を出力する。それ以外は ""出力。
	 * @param orgOutOfServiceRecentEventTime
	 * @return Formatted String 前回圏外イベント発生時刻
	 */
	private static String formatOutOfServiceRecentEventTime(float orgOutOfServiceRecentEventTime, int index) {
		// Accepts 0.0 to 99999.9 and keeps one decimal. 123.45f logs "123.4": the 3-digit integer
		// part would leave 3 places under the 7-character cap, but the 1-decimal limit is lower.
		DebugLog.debugLog(TAG, "formatOutOfServiceRecentEventTime start [" + orgOutOfServiceRecentEventTime + "]");

		if (!checkOutput(index, OUTPUT_OUT_OF_SERVICE)) {
			return "";
		}

		String outOfServiceRecentEventTime = formatParams(orgOutOfServiceRecentEventTime, OUT_OF_SERVICE_EVENT_TIME_MIN, OUT_OF_SERVICE_EVENT_TIME_MAX,
				OUT_OF_SERVICE_EVENT_TIME_MAX_LEN, OUT_OF_SERVICE_EVENT_TIME_INTEGER_MAX_LEN, OUT_OF_SERVICE_EVENT_TIME_DECIMAL_MAX_LEN);

		DebugLog.debugLog(TAG, "formatOutOfServiceRecentEventTime ret [" + outOfServiceRecentEventTime + "]");
		return outOfServiceRecentEventTime;
	}
	
	/** 前/後圏外時状態 範囲MIN値 */
	private static final int OUT_OF_SERVICE_SERVICE_STATE_MIN = 0;
	
	/** 前/後圏外時状態 範囲MAX値 */
	private static final int OUT_OF_SERVICE_SERVICE_STATE_MAX = 9;
	
	/**
	 * 前/後圏外時状態
	 * 0～9の値を出力する。それ以外は ""出力。
	 * @param orgOutOfServiceState
	 * @return Formatted String 前/後圏外時状態
	 */
	private static String formatOutOfServiceState(int orgOutOfServiceState, int index) {
		// formatLogData calls this twice, once for the state before and once for the state after.
		// Both calls use the same 0 to 9 range and the same out-of-service gate.
		DebugLog.debugLog(TAG, "formatOutOfServiceState start [" + orgOutOfServiceState + "]");

		if (!checkOutput(index, OUTPUT_OUT_OF_SERVICE)) {
			return "";
		}

		String outOfServiceState = formatParams(orgOutOfServiceState, OUT_OF_SERVICE_SERVICE_STATE_MIN, OUT_OF_SERVICE_SERVICE_STATE_MAX);

		DebugLog.debugLog(TAG, "formatOutOfServiceState ret [" + outOfServiceState + "]");
		return outOfServiceState;
	}
	
	/** 前/後圏外時ネットワーク 範囲MIN値 */
	private static final int OUT_OF_SERVICE_NETWORK_MIN = 0;
	
	/** 前/後圏外時ネットワーク 範囲MAX値 */
	private static final int OUT_OF_SERVICE_NETWORK_MAX = 2;
	
	/**
	 * 前/後圏外時ネットワーク
	 * 0～2の値を出力する。それ以外は ""出力。
	 * @param orgOutOfServiceCommSystem
	 * @return Formatted String 前/後圏外時ネットワーク
	 */
	private static String formatOutOfServiceNetwork(int orgOutOfServiceCommSystem, int index) {
		// Called for the network before and after. Only 0 to 2 pass, and only when the index is
		// OUTPUT_INDEX_OUT_OF_SERVICE.
		DebugLog.debugLog(TAG, "formatOutOfServiceNetwork start [" + orgOutOfServiceCommSystem + "]");

		if (!checkOutput(index, OUTPUT_OUT_OF_SERVICE)) {
			return "";
		}

		String outOfServiceNetwork = formatParams(orgOutOfServiceCommSystem, OUT_OF_SERVICE_NETWORK_MIN, OUT_OF_SERVICE_NETWORK_MAX);

		DebugLog.debugLog(TAG, "formatOutOfServiceNetwork ret [" + outOfServiceNetwork + "]");
		return outOfServiceNetwork;
	}
	
	/** 前/後圏外時セルラー 範囲MIN値 */
	private static final int OUT_OF_SERVICE_CELLULAR_MIN = 0;
	
	/** 前/後圏外時セルラー 範囲MAX値 */
	private static final int OUT_OF_SERVICE_CELLULAR_MAX = 99;
	
	/**
	 * 前/後圏外時セルラー
	 * 0～99の値を出力する。それ以外は ""出力。
	 * @param orgOutOfServiceCellular
	 * @return Formatted String 前/後圏外時セルラー
	 */
	private static String formatOutOfServiceCellular(int orgOutOfServiceCellular, int index) {
		// Called for the before and after cellular values. Range is 0 to 99, gated like the other
		// out-of-service columns.
		DebugLog.debugLog(TAG, "formatOutOfServiceCellular start [" + orgOutOfServiceCellular + "]");

		if (!checkOutput(index, OUTPUT_OUT_OF_SERVICE)) {
			return "";
		}

		String outOfServiceCellular = formatParams(orgOutOfServiceCellular, OUT_OF_SERVICE_CELLULAR_MIN, OUT_OF_SERVICE_CELLULAR_MAX);

		DebugLog.debugLog(TAG, "formatOutOfServiceCellular ret [" + outOfServiceCellular + "]");
		return outOfServiceCellular;
	}
	
	/** IPバージョン 範囲MIN値 */
	private static final int IP_VERSION_MIN = 0;
	
	/** IPバージョン 範囲MAX値 */
	private static final int IP_VERSION_MAX = 9;

	/**
	 * IPバージョン
	 * 0～9の値を出力する。それ以外は ""出力。
	 * @param orgIPVersion
	 * @return Formatted String IPバージョン
	 */
	private static String formatIPVersion(int orgIPVersion, int index) {
		// Gated by the connection row, so the IP version appears only for OUTPUT_INDEX_CONNECTION,
		// and then only for 0 to 9.
		DebugLog.debugLog(TAG, "formatIPVersion start [" + orgIPVersion + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String ipVersion = formatParams(orgIPVersion, IP_VERSION_MIN, IP_VERSION_MAX);
		
		if(ipVersion == null || ipVersion.equals("")) {
			ipVersion = "";
		}

		DebugLog.debugLog(TAG, "formatIPVersion ret [" + ipVersion + "]");
		return ipVersion;
	}
	
	/** RTT所要時間 範囲MIN値 */
	private static final int RTT_MIN = 0;
	
	/** RTT所要時間 範囲MAX値 */
	private static final int RTT_MAX = 99999;

	/**
	 * RTT所要時間
	 * 0～99999の値を出力する。それ以外は ""出力。
	 * @param orgRttTime
	 * @return Formatted String RTT所要時間
	 */
	private static String formatRttTime(long orgRttTime, int index) {
		// The value is a long, and the int bounds widen to long in the long overload. A value
		// outside 0 to 99999, including one beyond int range, gives an empty column.
		DebugLog.debugLog(TAG, "formatRttTime start [" + orgRttTime + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String rttTime = formatParams(orgRttTime, RTT_MIN, RTT_MAX);

		DebugLog.debugLog(TAG, "formatRttTime ret [" + rttTime + "]");
		return rttTime;
	}
	
	/** RTTエラー 範囲MIN値 */
	private static final int RTT_ERR_MIN = 0;
	
	/** RTTエラー 範囲MAX値 */
	private static final int RTT_ERR_MAX = 9;

	/**
	 * RTTエラー
	 * 0～9の値を出力する。それ以外は ""出力。
	 * @param orgRttError
	 * @return Formatted String RTTエラー
	 */
	private static String formatRttErrorCode(int orgRttError, int index) {
		// Gated by the connection row; only 0 to 9 are logged.
		DebugLog.debugLog(TAG, "formatRttErrorCode start [" + orgRttError + "]");

		if (!checkOutput(index, OUTPUT_CONNECTION_RESULT)) {
			return "";
		}

		String rttError = formatParams(orgRttError, RTT_ERR_MIN, RTT_ERR_MAX);

		DebugLog.debugLog(TAG, "formatRttErrorCode ret [" + rttError + "]");

		return rttError;
	}

	/** UTF-8設定用定数 */
	private static final String FORMAT_UTF8 = "UTF-8";
	
	/** メッシュコード バイト数 */
	private static final int MESH_CODE_MAX_LENGTH = 10;
	
	/**
	 * メッシュコードのFormatted Stringを作成する。
	 * 10桁未満は空文字列を出力する。
	 * @param orgMeshCode
	 * @return Formatted String メッシュコード
	 */
	private static String formatMeshCode(String orgMeshCode) {
		// A byte length below 10 returns early. formatParams with NONE and HALF_NUMERIC then
		// rejects anything longer than 10 or containing a non-digit. So only strings of exactly 10
		// ASCII digits are logged, and null, with a byte length of 0, gives an empty column.
		DebugLog.debugLog(TAG, "formatMeshCode start [" + orgMeshCode + "]");

		if (getByte(orgMeshCode) < MESH_CODE_MAX_LENGTH) {
			 DebugLog.debugLog(TAG, "formatMeshCode ret []");
			return "";
		}
		
		String meshcode = formatParams(orgMeshCode, MESH_CODE_MAX_LENGTH, StringPriority.NONE, StringPattern.HALF_NUMERIC);

		DebugLog.debugLog(TAG, "formatMeshCode ret [" + meshcode + "]");

		return meshcode;
	}
	
	/**
	 * GPS時刻_H
	 * 数値の10文字でない場合は空文字出力。
	 * @return Formatted String GPS時刻_H
	 */
	private static String formatPositionGPSTimeH(String orgGPSTimeH) {
		// Delegates to formatDateString2: the value must be exactly 10 ASCII digits in the form
		// year, month, day, hour, each within its range. Otherwise the column is empty.
		DebugLog.debugLog(TAG, "formatPositionGPSTimeH start [" + orgGPSTimeH + "]");
		String gpsTimeH = formatDateString2(orgGPSTimeH);
		DebugLog.debugLog(TAG, "formatPositionGPSTimeH ret [" + gpsTimeH + "]");

		return gpsTimeH;
	}
	
	/**
	 * 開始時刻_H
	 * 数値の10文字でない場合は空文字出力。
	 * @return Formatted String 開始時刻_H
	 */
	private static String formatEtcStartTimeH(String orgEtcStartTimeH) {
		// Same 10-digit hour-precision rule as the GPS hour column, returned unchanged when valid.
		DebugLog.debugLog(TAG, "formatEtcStartTimeH start [" + orgEtcStartTimeH + "]");
		String etcStartTimeH = formatDateString2(orgEtcStartTimeH);
		DebugLog.debugLog(TAG, "formatEtcStartTimeH ret [" + etcStartTimeH + "]");

		return etcStartTimeH;
	}

	/**
	 * 置換文字処理
	 * ログに出力できない文字を置き換える。
	 * @param preString
	 * @param pattern
	 * @param replace
	 * @return 置換後の文字列
	 */
	private static String replaceForbiddenCharacter(String preString, String pattern, String replace) {
		// Thin wrapper over replaceString that also logs the result. formatParams uses it to drop
		// commas, so a text value cannot add extra columns to the line.
		String destString = replaceString(preString, pattern, replace);
				
		DebugLog.debugLog(TAG, "replaceForbiddenCharacter destString:" + destString);
		return destString;
	}

	/**
	 * 置換文字処理
	 * nullまたは空文字の場合は空文字を返す。
	 * @param preString			文字列
	 * @param pattern
	 * @param replace
	 * @return 置換後の文字列
	 */
	private static String replaceString(String preString, String pattern, String replace) {
		// 空文字の場合はそのまま返す
		if(preString == null || preString.equals("")) {
			// Null maps to an empty string instead of throwing. This lets formatTerminalSDKVersion
			// pass its raw value straight in, with formatParams then turning "" into an empty
			// column.
			DebugLog.debugLog(TAG, "replaceString ret:" + "");
			return "";
		}

		// String.replace substitutes every literal occurrence, not a regular expression, so a "."
		// pattern removes only actual dots.
		return preString.replace(pattern, replace);
	}

	/**
	 * 文字列のバイト数取得
	 * @param str バイト数を計算する文字列
	 * @return バイト数
	 */
	private static int getByte(String str) {
		// Counts UTF-8 bytes, not characters. For the ASCII-only values the HALF and HALF_NUMERIC
		// checks let through, the two are equal, and the substring arithmetic in formatParams
		// relies on that.
		return getByte(str, FORMAT_UTF8);
	}
	
	/**
	 * 文字列のバイト数取得
	 * @param str バイト数を計算する文字列
	 * @return バイト数
	 */
	private static int getByte(String str, String format) {
		// Null and empty both count as 0 bytes. An unsupported encoding name also yields 0 instead
		// of propagating the exception, which callers then treat as too short or empty.
		int byteLen = 0;
		if (str == null) {
			return byteLen;
		}
		if (str.length() == 0) {
			return byteLen;
		}
		byte[] byteArray = null;
		try {
			byteArray = str.getBytes(format);
			byteLen = byteArray.length;
		}
		catch (UnsupportedEncodingException e) {
			return byteLen;
		}
		return byteLen;
	}

	/**
	 * 出力対象フラグ確認
	 * @param src 出力インデックス
	 * @param out 出力項目
	 * @return true 出力対象 | false 非出力対象
	 */
	private static boolean checkOutput(int src, int out) {
		DebugLog.debugLog(TAG, "checkOutput start [" + src + "]");
		// The table is indexed [category][output index]. Rows run from OUTPUT_PRESSURE to
		// OUTPUT_OUT_OF_SERVICE, and columns from OUTPUT_INDEX_CONNECTION to
		// OUTPUT_INDEX_OUT_OF_SERVICE. For example, checkOutput(OUTPUT_INDEX_RADIO,
		// OUTPUT_CONNECTION_RESULT) reads row 1, column 1, which is false. An index outside 0 to 2
		// throws ArrayIndexOutOfBoundsException.
		boolean ret = mOutputControl[out][src];
		DebugLog.debugLog(TAG, "checkOutput end [" + ret + "]");
		return ret;
	}

	/**
	 * ログデータをカンマ区切りの文字列に変換する。
	 * dataがnullの場合はnullを返す。
	 * @return Formatted String データ送信部ログ
	 */
	static String formatLogData(int index, DataAlogInput data) {
		// Builds the whole record in one pass. The index is passed only to the gated formatters,
		// so it changes which columns are blank but never the column count or order. Neither the
		// index nor the data is stored.
		DebugLog.debugLog(TAG, "formatLogData start");
		// A null record returns null, not an empty string, so callers must check before writing
		// the result.
		if (data == null)
			return null;

		StringBuilder builder = new StringBuilder();
		// Column order is fixed by this sequence of appends. Every formatter returns a non-null
		// string, empty for a rejected value, so a bad value leaves an empty column instead of
		// shifting the ones after it.
		builder.append(formatLogFormatVersion(data.getLogFormatVersion()));
		builder.append(",").append(formatTerminalOSName(data.getTerminalOSName()));
		builder.append(",").append(formatTerminalOSVersion(data.getTerminalOSVersion()));
		builder.append(",").append(formatTerminalModelName(data.getTerminalModelName()));
		builder.append(",").append(formatTerminalAPN(data.getTerminalAPN()));
		builder.append(",").append(formatTerminalAppName(data.getTerminalAppName()));
		builder.append(",").append(formatTerminalAppVersion(data.getTerminalAppVersion()));
		builder.append(",").append(formatTerminalSDKVersion(data.getTerminalSDKVersion()));
		builder.append(",").append(formatTerminalMCCMNC(data.getTerminalMCCMNC()));
		builder.append(",").append(formatAreaRSRP(data.getAreaRSRP()));
		builder.append(",").append(formatAreaRSRQ(data.getAreaRSRQ()));
		builder.append(",").append(formatAreaSINR(data.getAreaSINR()));
		builder.append(",").append(formatAreaeNBID(data.getAreaeNBID()));
		builder.append(",").append(formatAreaSectorID(data.getAreaSectorID()));
		builder.append(",").append(formatAreaPCI(data.getAreaPCI()));
		builder.append(",").append(formatAreaTAC(data.getAreaTAC()));
		builder.append(",").append(formatAreaAntennaPict(data.getAreaAntennaPict()));
		builder.append(",").append(formatAreaRadioLink(data.getAreaRadioLink()));
		// This comma ends the radio-link column. Together with the next one it leaves one empty
		// column, and the frequency is then appended with no leading comma.
		builder.append(",");

		// 空き項目
		builder.append(",");

		builder.append(formatCellularFreq(data.getFreq()));
		builder.append(",").append(formatSystemStart(data.getSystemStart()));
		builder.append(",").append(formatSystemEnd(data.getSystemEnd()));
		builder.append(",").append(formatSystemStartCellular(data.getSystemStartCellular()));
		builder.append(",").append(formatSystemEndCellular(data.getSystemEndCellular()));
		builder.append(",").append(formatPositionLatitude(data.getPositionLatitude()));
		builder.append(",").append(formatPositionLongitude(data.getPositionLongitude()));
		builder.append(",").append(formatPositionSpeed(data.getPositionSpeed()));
		builder.append(",").append(formatPositionAltitude(data.getPositionAltitude()));
		builder.append(",").append(formatPositionDirection(data.getPositionDirection()));
		// The output index is passed so the pressure gate in mOutputControl can blank this column.
		// For the pressure row all three indices currently pass.
		builder.append(",").append(formatPositionPressure(data.getPositionPressure(), index));
		builder.append(",").append(formatPositionHorizontalAccuracy(data.getPositionHorizontalAccuracy()));
		builder.append(",").append(formatPositionVericalAccuracy(data.getPositionVerticalAccuracy()));
		builder.append(",").append(formatPositionMeasureMode(data.getPositionMeasureMode()));
		builder.append(",").append(formatPositionGPSSetting(data.getPositionGPSSetting()));
		builder.append(",").append(formatPositionGPSRecieveCount(data.getPositionGPSRecieveCount()));
		builder.append(",").append(formatPositionGPSRecieveStrength(data.getPositionGPSRecieveStrength()));
		builder.append(",").append(formatPositionGPSTime(data.getPositionGPSTime()));
		// 通信接続結果ログ
		builder.append(",").append(formatCommunicationResult(data.getCommunicationResult(), index));
		builder.append(",").append(formatCommunicationConnectTime(data.getCommunicationConnectTime(), index));
		builder.append(",").append(formatCommunicationTime(data.getCommunicationTime(), index));
		builder.append(",").append(formatCommunicationDLSize(data.getCommunicationDLSize(), index));
		builder.append(",").append(formatCommunicationErrorCode(data.getCommunicationErrorCode(), index));

		builder.append(",").append(formatEtcStartTime(data.getEtcStartTime()));
		builder.append(",").append(formatEtcPhoneState(data.getEtcPhoneState(), index));
		builder.append(",").append(formatPressureTrend(data.getPressureTrend(), index));
		builder.append(",").append(formatLogType(data.getLogType()));
		// The first comma ends the log-type column and the second leaves one empty column. The
		// neighbour loop below writes its fields with trailing commas, so its first field follows
		// without a leading one.
		builder.append(",");
		builder.append(",");

		// 隣接セル情報(3セル分)
		int[] neighborRegistered = data.getNeighborRegistered();
		int[] neighborPCI = data.getNeighborPCI();
		int[] neighborRSRP = data.getNeighborRSRP();
		int[] neighborRSRQ = data.getNeighborRSRQ();
		for (int i = 0; i < DataCommunication.NEIGHBOR_CELL_MAX; i++) {
			builder.append(formatRegistered(neighborRegistered[i]));
			builder.append(",");
			builder.append(formatAreaPCI(neighborPCI[i]));
			builder.append(",");
			builder.append(formatAreaRSRP(neighborRSRP[i]));
			builder.append(",");
			builder.append(formatAreaRSRQ(neighborRSRQ[i]));
			builder.append(",");
		}

		// Following the trailing comma of the last neighbour column, this comma leaves one empty
		// column before CPU usage.
		builder.append(",");
		builder.append(formatPercentage(data.getCpuUsed()));
		builder.append(",");
		builder.append(formatPercentage(data.getMemoryUsed()));
		builder.append(",");
		builder.append(formatBatteryTemperature(data.getBatteryTemperature()));
		// Ends the battery temperature column, and the next comma leaves one empty column before
		// the charging state.
		builder.append(",");
		builder.append(",");
		builder.append(formatBatteryCharging(data.getBatteryCharging()));
		builder.append(",");
		builder.append(formatPercentage(data.getBatteryLevel()));
		builder.append(",");
		builder.append(formatIPVersion(data.getIPVersion(), index));
		builder.append(",");
		builder.append(formatRttTime(data.getRtt1(), index));
		builder.append(",");
		builder.append(formatRttErrorCode(data.getRttErr1(), index));
		// Ends the RTT error column, and the two commas after it leave two empty columns before
		// the out-of-service fields.
		builder.append(",");
		builder.append(",");
		builder.append(",");
		builder.append(formatOutOfServiceRecentEvent(data.getOutOfServiceLogRecentEvent(), index));
		builder.append(",");
		builder.append(formatOutOfServiceRecentEventTime(data.getOutOfServiceLogRecentEventTime(), index));
		builder.append(",");
		builder.append(formatOutOfServiceState(data.getOutOfServiceLogServiceStateBefore(), index));
		builder.append(",");
		builder.append(formatOutOfServiceState(data.getOutOfServiceLogServiceStateAfter(), index));
		builder.append(",");
		builder.append(formatOutOfServiceNetwork(data.getOutOfServiceLogCommSystemBefore(), index));
		builder.append(",");
		builder.append(formatOutOfServiceNetwork(data.getOutOfServiceLogCommSystemAfter(), index));
		builder.append(",");
		builder.append(formatOutOfServiceCellular(data.getOutOfServiceLogCellularBefore(), index));
		builder.append(",");
		builder.append(formatOutOfServiceCellular(data.getOutOfServiceLogCellularAfter(), index));
		builder.append(",");

		// 空き項目
		builder.append(",");
		// With the comma that ends the cellular-after column and the one at the start of this
		// group, the eight commas here leave seven empty columns before the mesh code.
		builder.append(",");
		builder.append(",");
		builder.append(",");
		builder.append(",");
		builder.append(",");

		builder.append(",");
		builder.append(formatMeshCode(data.getMeshCode()));
		builder.append(",");
		builder.append(formatPositionGPSTimeH(data.getPositionGPSTimeH()));
		builder.append(",");
		builder.append(formatEtcStartTimeH(data.getEtcStartTimeH()));

		String logStr = builder.toString();

		// 改行コードを除去
		logStr = logStr.replace("\n", "");
		logStr = logStr.replace("\r", "");
		DebugLog.debugLog(TAG, "formatLogData ret [" + logStr + "]");
		return logStr;
	}

	/**
	 * 引数のパラメータをFormatted Stringに変換.
	 * patternで許容されない文字が含まれている場合は空文字を返す。
	 * カンマは除去する。
	 * 最大長を超える場合はpriorityに従って切り捨てる(NONEの場合は空文字)。
	 * @param source 変換対象のString
	 * @param maxLength データ最大長(変換後の文字列の最大長)
	 * @param priority どちらの文字列データ削除を優先するか
	 * @param pattern	このstring内の許容文字を指定する。許容されていない場合は空文字を返す。
	 * @return Formatted String 
	 */
	private static String formatParams(String source, int maxLength, StringPriority priority, StringPattern pattern) {
		// The order of checks matters. The character rule runs on the raw input, commas are
		// removed afterwards, and the length limit applies to the comma-free text. So "ab,cd" with
		// a maximum of 4 becomes "abcd" and passes untouched. Null or empty input returns ""
		// before any check.
		DebugLog.debugLog(TAG, "formatParams start:" + source);
		String ret = "";

		if (source == null || source.equals("")) {
			DebugLog.debugLog(TAG, "formatParams ret:" + ret);
			return ret;
		}

		// HALF accepts any string whose UTF-8 byte count equals its character count, meaning ASCII
		// only, including spaces and control characters. A single multi-byte character rejects the
		// whole value rather than being trimmed away.
		if(pattern == StringPattern.HALF) {
			// 半角英数記号チェック
			if(!isHalfWidthAlphanumeric(source)) {
				DebugLog.debugLog(TAG, "formatParams HALF pattern err ret:" + ret);
				return ret;
			}
		} else if(pattern == StringPattern.HALF_NUMERIC) {
			// 半角数字チェック
			if(!isHalfNumeric(source)) {
				DebugLog.debugLog(TAG, "formatParams HALF_NUMERIC pattern err ret:" + ret);
				return ret;
			}
		} else {
			// 何もしない
			DebugLog.debugLog(TAG, "pattern is HALF_ALL");
		}

		// カンマを除去
		String convertedStr = replaceForbiddenCharacter(source, ",", "");
		DebugLog.debugLog(TAG, "formatParams convertedStr:" + convertedStr);

		// 文字列のバイト数取得
		int byteLength = getByte(convertedStr);
		DebugLog.debugLog(TAG, "formatParams byteLength:" + byteLength);

		// Both sides count UTF-8 bytes, and equality passes, so a 20-character name with a maximum
		// of 20 is kept whole. With NONE, ret stays empty, so an over-long value is rejected
		// entirely.
		if (maxLength >= byteLength) { 
			// データ最大長以下の場合はそのまま返す
			ret = convertedStr;
		} else { 
			// データ最大長を超える場合は切り捨て処理を行う
			if (priority == StringPriority.NONE) { 
				// 切り捨て処理を行わない
				DebugLog.debugLog(TAG, "formatParams priority NONE");
			} else if (priority == StringPriority.FOREWARD) {
				DebugLog.debugLog(TAG, "formatParams priority FOREWARD");
				// 前優先の場合は文字列後方からデータを削除
				ret = convertedStr.substring(0, maxLength);
			} else if (priority == StringPriority.BACKWARD) {
				DebugLog.debugLog(TAG, "formatParams priority BACKWARD");
				// 後優先の場合は文字列前方からデータを削除
				ret = convertedStr.substring(byteLength - maxLength);
			} else {
				DebugLog.errorLog(TAG, "formatParams priority error");
			}
		  }
		DebugLog.debugLog(TAG, "formatParams ret:" + ret);
		return ret;
	}

	/**
	 * 引数のパラメータをFormatted Stringに変換。
	 * @param src データ | min 最小値 | max 最大値
	 * @return Formatted String 
	 */
	private static String formatParams(int src, int min, int max) {
		// Both bounds are inclusive, and the value is printed with Integer.toString, with no
		// padding or sign for positives. For the 0 to 4 pict range, 4 gives "4" and 5 gives "".
		DebugLog.debugLog(TAG, "formatParams start:" + src);
		String ret = "";
		// 指定範囲外の数値は指定しない。
		if (src < min || src > max) {
			// 空文字を返す
			DebugLog.debugLog(TAG, "formatParams range check err ret:" + ret);
			return ret;
		} else {
			ret = Integer.toString(src);
		}

		DebugLog.debugLog(TAG, "formatParams ret:" + ret);
		return ret;
	}

	/**
	 * 引数のパラメータをFormatted Stringに変換。
	 * @param src データ | min 最小値 | max 最大値
	 * @return Formatted String 
	 */
	private static String formatParams(long src, long min, long max) {
		// Same inclusive check as the int overload. Callers that pass int bounds, such as the RTT
		// time, have them widened to long, so longs beyond int range are compared correctly.
		DebugLog.debugLog(TAG, "formatParams start:" + src);
		String ret = "";
		// 指定範囲外の数値は指定しない。
		if (src < min || src > max) {
			// 空文字を返す
			DebugLog.debugLog(TAG, "formatParams range check err ret:" + ret);
			return ret;
		} else {
			ret = Long.toString(src);
		}

		DebugLog.debugLog(TAG, "formatParams ret:" + ret);
		return ret;
	}

	/**
	 * 引数のパラメータをフォーマット
	 * 
	 * @param src 値
	 * @param min 範囲MIN
	 * @param max 範囲MAX
	 * @param maxLength 最大長
	 * @param integerMaxLength 整数部最大長
	 * @param decimalMaxLength 小数部最大長
	 * @return Formatted String 
	 */
	private static String formatParams(float src, float min, float max, int maxLength, int integerMaxLength, int decimalMaxLength) {
		// Range and NaN checks come first. The digits are then taken from Float.toString, split at
		// the point, and the fraction is shortened to fit both maxLength and decimalMaxLength.
		// integerMaxLength is accepted but plays no part in this overload's result.
		DebugLog.debugLog(TAG, "formatParams start [" + src + "]");
		String ret = "";

		// 範囲外の場合は空文字
		if (src > max || src < min) {
			DebugLog.debugLog(TAG, "formatParams range error ret:" + ret);
			return ret;
		}

		// isNaN判定
		if(Float.isNaN(src)) {
			DebugLog.debugLog(TAG, "formatParams value isNaN error ret:" + ret);
			return ret;
		}

		// 「.」で文字列を区切って配列に格納
		String srcStr = new BigDecimal(Float.toString(src)).toPlainString();// 文字列変換
		DebugLog.debugLog(TAG, "srcStr:" + srcStr);

		String[] srcArray = srcStr.split("\\.");// 小数点で区切り実行後srcArray[]のlengthを見て処理を変更する。
		for (int i = 0; i < srcArray.length; i++) {
			DebugLog.debugLog(TAG, "srcArray[" + i + "]:" + srcArray[i]);
		}

		String integer = "";
		String integerOrg = "";// 整数部
		String decimal = "";
		String decimalOrg = "";// 小数部

		// A string without a point is logged as its integer digits alone. toPlainString yields one
		// for a value such as 1.0E10, whose BigDecimal has a negative scale.
		if (srcArray.length == 1) {
			integerOrg = srcArray[0];
			decimalOrg = "";
			decimal = decimalOrg;
			integer = integerOrg;
		}
		else if (srcArray.length == 2) {
			// 最大長から整数部と「.」の長さを引いて小数部の有効桁数を取得する
			integerOrg = srcArray[0];// 整数部
			decimalOrg = srcArray[1];// 小数部
			// The sign is part of integerOrg. -5.25f gives "-5" of length 2, which with maxLength
			// 6 leaves 3 places, and decimalMaxLength is lowered only when this room is smaller.
			// Here it stays 1 for the battery temperature.
			int decimalLength = maxLength - integerOrg.length() - 1;
			if(decimalLength <= decimalMaxLength) {
				decimalMaxLength = decimalLength;
			}
			// 最大桁数チェック
			if (decimalOrg.length() > decimalMaxLength) {
				// 最大桁数を超える場合は最大桁数まで取得
				decimal = decimalOrg.substring(0, decimalMaxLength);
			} else {
				decimal = decimalOrg;
			}
		}
		else {
			DebugLog.debugLog(TAG, "input value error");
			return ret;
		}

		DebugLog.debugLog(TAG, "integerOrg:" + integerOrg);
		DebugLog.debugLog(TAG, "decimalOrg:" + decimalOrg);

		DebugLog.debugLog(TAG, "integer:" + integer);
		DebugLog.debugLog(TAG, "decimal:" + decimal);

		StringBuilder formatted = new StringBuilder("");
		// Digits are truncated, never rounded. The integer part is appended as the plain string
		// produced it.
		formatted.append(integerOrg);
		// A whole value such as 7.0f still has a decimal part "0" from Float.toString, so it logs
		// as "7.0". Only a string without a point skips it.
		if(decimal.length() > 0) {
			formatted.append(".");
			formatted.append(decimal);
		}
		ret = formatted.toString();

		DebugLog.debugLog(TAG, "formatParams ret [" + ret + "]");
		return ret;
	}	

	/**
	 * 引数のパラメータをフォーマット
	 * 
	 * @param src 値
	 * @param min 範囲MIN
	 * @param max 範囲MAX
	 * @param maxLength 最大長
	 * @param integerMaxLength 整数部最大長
	 * @param decimalMaxLength 小数部最大長
	 * @return Formatted String 
	 */
	private static String formatParams(double src, double min, double max, int maxLength, int integerMaxLength, int decimalMaxLength) {

		// Same contract as the float overload, but the digits come from
		// getIntegerDecimalDigitsForm, which uses DecimalFormat truncation instead of
		// Float.toString. An integer part that already fills maxLength drops the fraction entirely
		// instead of cutting it.
		DebugLog.debugLog(TAG, "formatParams start [" + src + "]");
		String ret = "";

		// 範囲外の場合は空文字
		if (src > max || src < min) {
			DebugLog.debugLog(TAG, "formatParams range error ret:" + ret);
			return ret;
		}

		// isNaN判定
		if(Double.isNaN(src)) {
			// As with floats, NaN slips past the range comparisons above, so this separate check
			// is what keeps it out of the log.
			DebugLog.debugLog(TAG, "formatParams value isNaN error ret:" + ret);
			return ret;
		}

		// The formatted string has at most decimalMaxLength fraction digits and always at least
		// one, already truncated toward zero. The split below only has to enforce the total-length
		// cap.
		String srcStr = getIntegerDecimalDigitsForm(src, integerMaxLength, decimalMaxLength);
		DebugLog.debugLog(TAG, "srcStr:" + srcStr);

		String latStr = srcStr;

		DebugLog.debugLog(TAG, "latStr:" + latStr);

		// 「.」で文字列を区切って配列に格納
		String[] srcArray = latStr.split("\\.");// 小数点で区切り実行後srcArray[]のlengthを見て処理を変更する。
		for (int i = 0; i < srcArray.length; i++){
			DebugLog.debugLog(TAG, "srcArray[" + i + "]:" + srcArray[i]);
		}
		String integerOrg = "";// 整数部
		String decimalOrg = "";// 小数部
		String integer = "";
		String decimal = "";
		// 整数のみ
		if (srcArray.length == 1) {
			integerOrg = srcArray[0];
			decimalOrg = "";
			integer = integerOrg;
			decimal = decimalOrg;
		} 
		//整数部.小数部
		else if (srcArray.length == 2) {
			// 最大長から整数部と「.」の長さを引いて小数部の有効桁数を取得する
			integerOrg = srcArray[0];// 整数部
			decimalOrg = srcArray[1];// 小数部

			// With latitude's cap of 12, -35.5 gives the integer "-35" (3 characters) and leaves 8
			// decimal places. With altitude's cap of 8, 1234567.5 has a 7-character integer part,
			// so decimalLength is 0 and the branch below drops the fraction, logging "1234567".
			int decimalLength  = maxLength - integerOrg.length() - 1;
			DebugLog.debugLog(TAG, "maxLength:" + decimalLength);
			DebugLog.debugLog(TAG, "integerOrg.length():" + integerOrg.length());
			DebugLog.debugLog(TAG, "decimalLength:" + decimalLength);
			
			// 小数部の桁数
			if(decimalLength <= 0) {
				// 小数部なし
			}
			else {
				if(decimalLength <= decimalMaxLength) {
					decimalMaxLength = decimalLength;
				}
				// 最大桁数チェック
				if (decimalOrg.length() > decimalMaxLength) {
					// 最大桁数を超える場合は最大桁数まで取得
					decimal = decimalOrg.substring(0, decimalMaxLength);
				} else {
					decimal = decimalOrg;
				}
			}
		}
		else {
			// 整数部と小数部区切れなかった場合は想定外なので終了
			DebugLog.debugLog(TAG, "input value error");
			return ret;
		}
		DebugLog.debugLog(TAG, "integerOrg:" + integerOrg);
		DebugLog.debugLog(TAG, "decimalOrg:" + decimalOrg);

		DebugLog.debugLog(TAG, "integer:" + integer);
		DebugLog.debugLog(TAG, "decimal:" + decimal);

		StringBuilder formatted = new StringBuilder("");
		formatted.append(integerOrg);
		if(decimal.length() > 0) {
			formatted.append(".");
			formatted.append(decimal);
		}

		ret = formatted.toString();

		DebugLog.debugLog(TAG, "formatParams ret [" + ret + "]");
		return ret;
	}	

	/**
	 * 整数桁数、小数桁数を指定した文字列を作成する。
	 * 指定桁数を超える小数部は切り捨てる。
	 * @param src
	 * @param integerDigit
	 * @param decimalDigit
	 * @return フォーマット後の文字列
	 */
	private static String getIntegerDecimalDigitsForm(double src, int integerDigit, int decimalDigit) {
		// Builds a DecimalFormat pattern of integerDigit-1 '#', one required '0', a point, one
		// required '0' and decimalDigit-1 '#'. Latitude (2, 9) gives "#0.0########", so at least
		// one integer digit and one fraction digit are printed, with at most nine fraction digits.
		// The pattern has no grouping separator, so no commas appear.
		DebugLog.debugLog(TAG, "getIntegerDecimalDigitsForm src [" + src + "]");

		String formattedStr;
		StringBuilder formatbuff = new StringBuilder();
		for(int i=0; i<integerDigit - 1; i++) {
			formatbuff.append("#");
		}
		formatbuff.append("0");
		formatbuff.append(".");
		formatbuff.append("0");
		for(int i=0; i<decimalDigit - 1; i++) {
			formatbuff.append("#");
		}
		DebugLog.debugLog(TAG, "getIntegerDecimalDigitsForm format [" + formatbuff + "]");

		// RoundingMode.DOWN truncates toward zero on both sides of zero, so -1.75 with one allowed
		// decimal prints "-1.7", not "-1.8". The callers' range checks, not this pattern, keep the
		// integer part short.
		DecimalFormat df = new DecimalFormat(formatbuff.toString());
		// 切り捨て
		df.setRoundingMode(RoundingMode.DOWN);
		
		// Fixing the symbols to Locale.JAPAN makes the decimal separator '.', which the caller's
		// split on "\\." depends on. The device default could be a locale that writes ',' instead,
		// which would also clash with the log's column separator.
		DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.JAPAN);
		// 小数点を「.」にするためJapaneseを使用
		df.setDecimalFormatSymbols(dfs);

		// 指定のフォーマットに変換
		formattedStr = df.format(src);

		DebugLog.debugLog(TAG, "getIntegerDecimalDigitsForm formattedStr [" + formattedStr + "]");

		return formattedStr;
	}
	
	/**
	 * YYYYMMDDhhmmssMMM(17桁)形式の時刻文字列をチェックする。
	 * 数字以外の文字が含まれている場合、桁数が異なる場合、各値が範囲外の場合は空文字を返す。
	 * @param strDate 文字列
	 * @return Formatted String
	 */
	private static String formatDateString(String strDate) {
		// Expects year, month, day, hour, minute, second and millisecond as 4+2+2+2+2+2+3 digits.
		// Each field is only range-checked, not checked against the calendar, so day 31 is
		// accepted in any month. A valid input is returned unchanged, not reformatted.
		DebugLog.debugLog(TAG, "formatDateString start:" + strDate);
		if (strDate == null || strDate.equals("")) {
			DebugLog.debugLog(TAG, "formatDateString blank or null ret:" + "");
			return "";
		}

		// 数値判定
		if (!isHalfNumeric(strDate)) {
			DebugLog.debugLog(TAG, "formatDateString numeric check error ret:" + "");
			return "";
		}

		// 文字列長をチェック
		int len = getByte(strDate);
		// The byte length equals the character count here because the string has already been
		// shown to be all ASCII digits.
		DebugLog.debugLog(TAG, "formatDateString len:" + len);
		if (len != MAX_DATE_LENGTH) {
			DebugLog.debugLog(TAG, "formatDateString range error:" + "");
			return "";
		}

		// The substring offsets are safe because the length is exactly 17. Integer.valueOf cannot
		// fail, since every slice is made only of digits and has at most four of them.
		Integer year = Integer.valueOf(strDate.substring(0, 4));
		if ( year < 1970 || year > 9999) {
			DebugLog.debugLog(TAG, "formatDateString year range error:" + "");
			return "";
		}

		Integer month = Integer.valueOf(strDate.substring(4, 6));
		if ( month < 1 || month > 12) {
			DebugLog.debugLog(TAG, "formatDateString month range error:" + "");
			return "";
		}

		Integer day = Integer.valueOf(strDate.substring(6, 8));
		if ( day < 1 || day > 31) {
			DebugLog.debugLog(TAG, "formatDateString day range error:" + "");
			return "";
		}

		Integer hour = Integer.valueOf(strDate.substring(8, 10));
		if ( hour < 0 || hour > 23) {
			DebugLog.debugLog(TAG, "formatDateString hour range error:" + "");
			return "";
		}

		Integer minute = Integer.valueOf(strDate.substring(10, 12));
		if ( minute < 0 || minute > 59) {
			DebugLog.debugLog(TAG, "formatDateString minute range error:" + "");
			return "";
		}

		Integer second = Integer.valueOf(strDate.substring(12, 14));
		if ( second < 0 || second > 59) {
			DebugLog.debugLog(TAG, "formatDateString second range error:" + "");
			return "";
		}

		Integer millisecond = Integer.valueOf(strDate.substring(14, 17));
		if ( millisecond < 0 || millisecond > 999) {
			DebugLog.debugLog(TAG, "formatDateString min second range error:" + "");
			return "";
		}

		DebugLog.debugLog(TAG, "formatDateString ret:" + strDate);
		return strDate;
	}
	
	/**
	 * GPS時刻_H、開始時刻_H用の時刻文字列をチェックする。
	 * YYYYMMDDhh(10桁)形式を想定。
	 * 数字以外の文字が含まれている場合、桁数が異なる場合、各値が範囲外の場合は空文字を返す。
	 * @param strDate
	 * @return Formatted String
	 */
	private static String formatDateString2(String strDate) {
		// Same checks as formatDateString, applied to the first 10 digits only (year, month, day,
		// hour). Any other length, including a full 17-digit timestamp, is rejected with "".
		DebugLog.debugLog(TAG, "formatDateString2 start:" + strDate);
		if (strDate == null || strDate.equals("")) {
			DebugLog.debugLog(TAG, "formatDateString2 blank or null ret:" + "");
			return "";
		}

		// 数値判定
		if (!isHalfNumeric(strDate)) {
			DebugLog.debugLog(TAG, "formatDateString2 numeric check error ret:" + "");
			return "";
		}

		// 文字列長をチェック
		int len = getByte(strDate);
		DebugLog.debugLog(TAG, "formatDateString len:" + len);
		if (len != MAX_DATE_LENGTH2) {
			DebugLog.debugLog(TAG, "formatDateString2 range error:" + "");
			return "";
		}

		// The length is exactly 10 at this point, so every slice up to index 10 exists and parses
		// as digits.
		Integer year = Integer.valueOf(strDate.substring(0, 4));
		if ( year < 1970 || year > 9999) {
			DebugLog.debugLog(TAG, "formatDateString2 year range error:" + "");
			return "";
		}

		Integer month = Integer.valueOf(strDate.substring(4, 6));
		if ( month < 1 || month > 12) {
			DebugLog.debugLog(TAG, "formatDateString2 month range error:" + "");
			return "";
		}

		Integer day = Integer.valueOf(strDate.substring(6, 8));
		if ( day < 1 || day > 31) {
			DebugLog.debugLog(TAG, "formatDateString2 day range error:" + "");
			return "";
		}

		Integer hour = Integer.valueOf(strDate.substring(8, 10));
		if ( hour < 0 || hour > 23) {
			DebugLog.debugLog(TAG, "formatDateString2 hour range error:" + "");
			return "";
		}

		DebugLog.debugLog(TAG, "formatDateString2 ret:" + strDate);
		return strDate;
	}

	/**
	 * 半角英数字の判定を行う.
	 * マルチバイト文字が一文字でも入っていたら空文字出力対象
	 * @param result
	 * @return result true:半角英数記号,false:上記以外
	 */
	private static boolean isHalfWidthAlphanumeric(String result) {
		// Despite its name, this only tests that each character encodes to one UTF-8 byte. Any
		// ASCII string passes, including punctuation, spaces and control characters. A
		// supplementary character gives 4 bytes for 2 chars and fails too.
		boolean ret = false;

		// 空文字列・null判定
		if (result == null) {
			return ret;
		}
		if (result.length() == 0) {
			return ret;
		}

		// 半角判定。文字数とバイト数が同じであれば半角と判定
		int str_length = result.length();
		byte[] byteArray = new byte[0];
		try {
			byteArray = result.getBytes("UTF-8");// 文字列をバイト型配列に格納
		}
		catch (UnsupportedEncodingException e) {
			// If encoding fails, byteArray stays empty, so its length of 0 differs from the
			// non-zero character count and the method returns false.
			e.printStackTrace();
		}
		int byte_length = byteArray.length;

		if (str_length == byte_length) {
			ret = true;// 半角英数字と判断
		}

		return ret;
	}

	/**
	 * 指定した文字列が半角数字だけ構成されているかを判定する.<br>
	 * @param source 対象となる数字
	 * @return 半角数字だけの場合は、true
	 */
	private static boolean isHalfNumeric(String source) {
		 // Null or empty counts as not numeric. find() with the ^ and $ anchors matches only when
		 // every character is 0 to 9, so "12a", "-1" and "1.5" all fail, as do non-ASCII digits.
		 DebugLog.debugLog(TAG, "start isHalfNumeric(String)");
		if ((source == null) || (source.length() == 0)) {
			return false;
		}

		boolean result = false;
		try {
			// 正規表現で数字のみか判定
		 	Matcher m = Pattern.compile("^[0-9]*$").matcher(source);
			result = m.find();
		} catch (Exception e1) {
			// 正規表現で判定できない場合はバイト単位で判定
			try {
				// Fallback used only if the regex step throws. Bytes 48 to 57 are the ASCII digits
				// '0' to '9', and any multi-byte character gives negative byte values that fail
				// the test.
				byte[] b = source.getBytes("UTF-8");// 文字列をバイト型配列に格納
				for (byte temp : b) {
					int check = temp;
					DebugLog.debugLog(TAG, "check = " + check);
					if ((48 <= check) && (check <= 57)) {
						DebugLog.debugLog(TAG, "OK");
						result = true;
					} 
					else {
						DebugLog.debugLog(TAG, "not");
						result = false;
						break;
					}
				}
			} catch (Exception e2) {
				// 判定できない場合はfalse
			}
		}

		DebugLog.debugLog(TAG, "end isHalfNumeric(String) ret = " + result);
		return result;
  }
	
	/**
	 * 文字の正規表現パターン
	 */
	private static enum StringPattern {
		//半角英数記号のみ許容
		HALF,
		//半角数字のみ許容
		HALF_NUMERIC,
	};
	
	/**
	 * 文字列が最大長を超えた場合の優先処理を表す型
	 */
	private static enum StringPriority {
		//何もしない
		NONE,
		//前優先。後の文字列を削除
		FOREWARD,
		//後優先。前の文字列を削除
		BACKWARD,
	};
}
