/*
 * Provides static helpers for the map screens: building map tile and spot image paths, converting
 * coordinates, distances and dates into display values, mapping category ids and icon names to
 * drawable and string resources, converting character widths and kana, and querying or launching
 * platform services. The class keeps no mutable state; its only fields are constant date patterns.
 * Some overloads delegate to a sibling, and getDistanceString feeds distanceToString. Many helpers
 * return null, -1, a placeholder label or a placeholder resource when input is empty or a lookup
 * fails, rather than throwing.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.dordetia.android.mapplelink.R;

/**
 * ユーティリティクラス
 *
 */
public final class Util {
	/**
	 * Full timestamp format parsed by convertStringToLimitUnixTime; the two patterns below serve
	 * the travel-day parser and getDateToString.
	 */
	private static final String DATETIME_PATTERN     = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_PATTERN_TRAVEL  = "yyyyMMdd";
	private static final String DATE_PATTERN_JAPANESE  = "yyyy年MM月dd日";



	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int messageId) {
		// Resolves the string resource with the given context before delegating, so an invalid id
		// fails here rather than in the toast.
		showToast(context, context.getString(messageId));
	}

	public static PointD convertMGDCoordToWgs(double latitude, double longitude) {
		// Input is taken in milliseconds of arc: dividing by 3600 and then by 1000 gives degrees,
		// so 126000000 becomes 35.0.
		double x = (longitude / (60 * 60) / 1000);
		double y = (latitude / (60 * 60) / 1000);

		// A fixed linear correction mixes both axes into each output, so latitude and longitude
		// must both be supplied even when only one is needed.
		double latitude_new = y - y * 0.00010695 + x * 0.000017464 + 0.00460170;
		double longitude_new = x - y * 0.000046038 - x * 0.000083043 + 0.010040;
		// Longitude is passed first and latitude second, the reverse of this method's parameter
		// order.
		return new PointD(longitude_new, latitude_new);
	}

	public static String getMapImagePath(String path, String mapBasename, int x, int y) {
		return path + "/" + mapBasename + "/" +getMapImageName(mapBasename,x, y);
	}

	public static String getMapImageName(String mapBaseName, int x, int y) {
		return getMapImageName(mapBaseName, x, y, "png");
	}

	public static String getMapImageName(String mapBaseName, int x, int y, String ext) {
		// Row (y) comes before column (x), both shifted to 1-based and zero-padded to two digits:
		// base "m", x=0, y=2 gives "m_03_01.png". Values of 99 or more produce three digits.
		return mapBaseName + "_" + String.format("%02d", (y + 1)) + "_" + String.format("%02d", (x + 1)) + "." + ext;
	}


	public static boolean isConnectivityEnabled(Context context) {

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports itself connected; a missing active
		// network counts as offline.
		return !(manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isConnected());
	}

	public static String getSpotImagePath(String path, String imageName) {
		// An empty or null image name yields null instead of a path ending in "/spot/".
		if (TextUtils.isEmpty(imageName)) {
			return null;
		}
		return path + "/spot/" + imageName;
	}

	public static String getSpotImagePath(String path, String dir, String imageName) {
		if (TextUtils.isEmpty(imageName)) {
			return null;
		}
		return path + "/spot/" + imageName;
	}

	public static String convertImageNameFromJpegToPng(String jpegName) {
		if (TextUtils.isEmpty(jpegName)) {
			return null;
		}
		String result = null;
		if (jpegName.endsWith(".jpg")) {
			result = jpegName.replaceAll("\\.jpg$", "@2x.png");
		} else if (jpegName.endsWith(".jpeg")) {
			result = jpegName.replaceAll("\\.jpeg$", "@2x.png");
		} else if (jpegName.endsWith(".JPG")) {
			result = jpegName.replaceAll("\\.JPG$", "@2x.png");
		} else if (jpegName.endsWith(".JPEG")) {
			result = jpegName.replaceAll("\\.JPEG$", "@2x.png");
		}
		// Mixed-case extensions such as ".Jpg", and any non-JPEG name, fall through every branch
		// and return null.
		return result;
	}

	public static String getDistanceString(final PointF point1, final PointF point2) {
		int distance = 0;
		// With a null first point the distance stays 0 and the result is "0m"; the second point is
		// not checked.
		if (point1 != null) {
			Coords coords = new Coords();
			// The computed distance is truncated to an int before formatting, and distanceToString
			// treats it as metres.
			distance = (int) coords.calcDistance(point1.x, point1.y, point2.x, point2.y);
		}
		return distanceToString(distance);
	}

	public static String distanceToString(int distance) {

		String result = "- m";

		// Negative distances keep the "- m" placeholder.
		if (distance >= 0) {
			if (distance < 1000) {
				result = String.valueOf(distance) + "m";
			} else if (distance > 100000) {
				result = "100km超";
			} else {
				// valueOf with scale 3 divides by 1000 exactly, and rounding down to one decimal
				// gives 12345 → 12.345 → "12.3Km". Exactly 100000 still lands here as "100.0Km",
				// because only larger values take the branch above.
				BigDecimal bg = BigDecimal.valueOf(distance, 3);
				bg = bg.setScale(1, BigDecimal.ROUND_DOWN);
				result = bg.toString() + "Km";

			}
		}
		return result;
	}

	public static long convertStringToLimitUnixTime(final String timeString) {
		long result;
		try {
			Date date = new SimpleDateFormat(DATETIME_PATTERN, Locale.JAPAN).parse(timeString);

			Calendar calendar = Calendar.getInstance();

			calendar.setTime(date);

			// Calendar is lenient by default, so adding a day at a month or year end rolls over
			// correctly instead of failing.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			// 次の日を設定した後0時0分0秒0ミリ秒に設定し、そこから1ミリ秒引くので前日の一番最後になる
			result = calendar.getTimeInMillis() - 1;

		} catch (ParseException e) {
			e.printStackTrace();
			// -1 marks an unparsable string; callers must test for it before treating the value as
			// a time.
			result = -1L;
		}
		return result;
	}

	public static long convertTravelDayStringToLimitUnixTime(final String timeString) {
		long result;
		try {
			// Same end-of-day logic as the method above, but the input is a bare date such as
			// eight digits with no separators, so the time of day starts at midnight.
			Date date = new SimpleDateFormat(DATE_PATTERN_TRAVEL, Locale.JAPAN).parse(timeString);

			Calendar calendar = Calendar.getInstance();

			calendar.setTime(date);

			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			// 次の日を設定した後0時0分0秒0ミリ秒に設定し、そこから1ミリ秒引くので前日の一番最後になる
			result = calendar.getTimeInMillis() - 1;

		} catch (ParseException e) {
			e.printStackTrace();
			result = -1L;
		}
		return result;
	}

	/**
	 * Category 3 needs a genre of 1 or 2; any other genre, like any unknown category, gets the
	 * no-image icon.
	 */
	public static int getGenreImageResourceId(final int largeCategoryId, final int genreId, final boolean isSmall) {

		if (largeCategoryId == 1) {
			return isSmall ? R.drawable.spot_icon_seeing_s : R.drawable.spot_icon_seeing;
		} else if (largeCategoryId == 2) {
			return isSmall ? R.drawable.spot_icon_play_s : R.drawable.spot_icon_play;
		} else if ((largeCategoryId == 3) && (genreId == 1)) {
			return isSmall ? R.drawable.spot_icon_gourmet_s : R.drawable.spot_icon_gourmet;
		} else if ((largeCategoryId == 3) && (genreId == 2)) {
			return isSmall ? R.drawable.spot_icon_cafe_s : R.drawable.spot_icon_cafe;
		} else if (largeCategoryId == 4) {
			return isSmall ? R.drawable.spot_icon_shopping_s : R.drawable.spot_icon_shopping;
		} else if (largeCategoryId == 5) {
			return isSmall ? R.drawable.spot_icon_hotel_s : R.drawable.spot_icon_hotel;
		} else if (largeCategoryId == 6) {
			return isSmall ? R.drawable.spot_icon_hotspring_s : R.drawable.spot_icon_hotspring;
		} else if (largeCategoryId == 7) {
			return isSmall ? R.drawable.spot_icon_event_s : R.drawable.spot_icon_event;
		} else {
			return isSmall ? R.drawable.spot_icon_noimage_s : R.drawable.spot_icon_noimage;
		}
	}

	public static int getGenreImageResourceId(final int largeCategoryId, final boolean isSmall) {
	    // Categories 2 and 7 have no case here and share the default icon with unknown ids.
	    switch (largeCategoryId) {
            case 1:
                return R.drawable.spot_ic_ticket;
            case 3:
                return R.drawable.spot_ic_restaurant;
            case 4:
                return R.drawable.spot_ic_shopping;
            case 5:
                return R.drawable.spot_ic_hotel;
            case 6:
                return R.drawable.spot_ic_onsen;
            default:
                return R.drawable.spot_icon_noimage;
        }
	}

	public static int getFavoriteImageResourceId(final String imageName, final boolean isSmall) {

		// Matching is exact and case-sensitive; names not listed, like empty ones, get the
		// no-image icon.
		if (TextUtils.isEmpty(imageName)) {
			return isSmall ? R.drawable.spot_icon_noimage_s : R.drawable.spot_icon_noimage;
		} else if (imageName.equals("spot_icon_1")) {
			return isSmall ? R.drawable.spot_icon_1_s : R.drawable.spot_icon_1;
		} else if (imageName.equals("spot_icon_2")) {
			return isSmall ? R.drawable.spot_icon_2_s : R.drawable.spot_icon_2;
		} else if (imageName.equals("spot_icon_3")) {
			return isSmall ? R.drawable.spot_icon_3_s : R.drawable.spot_icon_3;
		} else if (imageName.equals("spot_icon_4")) {
			return isSmall ? R.drawable.spot_icon_4_s : R.drawable.spot_icon_4;
		} else if (imageName.equals("spot_icon_5")) {
			return isSmall ? R.drawable.spot_icon_5_s : R.drawable.spot_icon_5;
		} else if (imageName.equals("spot_icon_6")) {
			return isSmall ? R.drawable.spot_icon_6_s : R.drawable.spot_icon_6;
		} else if (imageName.equals("spot_icon_7")) {
			return isSmall ? R.drawable.spot_icon_7_s : R.drawable.spot_icon_7;
		} else if (imageName.equals("spot_icon_8")) {
			return isSmall ? R.drawable.spot_icon_8_s : R.drawable.spot_icon_8;
		} else if (imageName.equals("spot_icon_9")) {
			return isSmall ? R.drawable.spot_icon_9_s : R.drawable.spot_icon_9;
		} else if (imageName.equals("spot_icon_heart")) {
			return isSmall ? R.drawable.spot_icon_heart_s : R.drawable.spot_icon_heart;
		} else if (imageName.equals("spot_icon_square")) {
			return isSmall ? R.drawable.spot_icon_square_s : R.drawable.spot_icon_square;
		} else if (imageName.equals("spot_icon_star")) {
			return isSmall ? R.drawable.spot_icon_star_s : R.drawable.spot_icon_star;
		} else if (imageName.equals("spot_icon_gourmet")) {
			return isSmall ? R.drawable.spot_icon_gourmet_s : R.drawable.spot_icon_gourmet;
		} else if (imageName.equals("spot_icon_cafe")) {
			return isSmall ? R.drawable.spot_icon_cafe_s : R.drawable.spot_icon_cafe;
		} else if (imageName.equals("spot_icon_seeing")) {
			return isSmall ? R.drawable.spot_icon_seeing_s : R.drawable.spot_icon_seeing;
		} else if (imageName.equals("spot_icon_play")) {
			return isSmall ? R.drawable.spot_icon_play_s : R.drawable.spot_icon_play;
		} else if (imageName.equals("spot_icon_shopping")) {
			return isSmall ? R.drawable.spot_icon_shopping_s : R.drawable.spot_icon_shopping;
		} else if (imageName.equals("spot_icon_hotspring")) {
			return isSmall ? R.drawable.spot_icon_hotspring_s : R.drawable.spot_icon_hotspring;
		} else if (imageName.equals("spot_icon_hotel")) {
			return isSmall ? R.drawable.spot_icon_hotel_s : R.drawable.spot_icon_hotel;
		} else if (imageName.equals("spot_icon_event")) {
			return isSmall ? R.drawable.spot_icon_event_s : R.drawable.spot_icon_event;
		} else if (imageName.equals("spot_icon_station")) {
			return isSmall ? R.drawable.spot_icon_station_s : R.drawable.spot_icon_station;
		} else {
			return isSmall ? R.drawable.spot_icon_noimage_s : R.drawable.spot_icon_noimage;
		}
	}

	public static boolean isInstalledApplication(final Context context, final String packageName) {

		PackageManager packageManager = context.getPackageManager();
		try {
			// ApplicationInfoが取得できなければ未インストールと判断する
			packageManager.getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int convertDpToPx(final Context context, final int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}

	public static int convertPxToDp(final Context context, final int px) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Same nearest-integer rounding in the other direction, so a dp value converted to pixels
		// and back can differ by one.
		return (int) (px / scale + 0.5);
	}

	public static boolean hasBackCamera() {
		// Uses the legacy Camera API, which counts cameras without opening any of them.
		int camera_num = Camera.getNumberOfCameras();
		for (int i = 0; i < camera_num; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			// Returns on the first back-facing camera; a device with only a front camera, or none,
			// returns false.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return true;
			}
		}
		return false;
	}


	public static String getCarrierName(final Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM operator code is compared against fixed strings mapped to three labels. An empty
		// code, when no SIM is present, falls through to "other".
		String operator = telephonyManager.getSimOperator();
		if (operator.equals("44010")) {
			return "docomo";
		} else if (operator.equals("44070") || operator.equals("44050") || operator.equals("44054")) {
			return "au";
		} else if (operator.equals("44020")) {
			return "softbank";
		} else {
			return "other";
		}
	}

	public static String encodeUrlEncode(final String value) {
		String encodedValue = null;
		try {
			// URLEncoder uses form encoding, so a space becomes "+", not "%20".
			encodedValue = java.net.URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Null is returned only if the UTF-8 lookup throws.
		return encodedValue;
	}

	public static String getVersionName(final Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null when the package lookup throws; callers must handle it before display.
		return versionName;
	}

	public static String getMd5String(String key) {
		String ret_key = null;
		try {
			ret_key = Md5.crypt(key);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Null when the digest algorithm is unavailable.
		return ret_key;
	}

	public static boolean isOverHoneyComb() {
		return true;
	}

	public static String getReplacedNewLineStringFromDatabase(final String input) {
		try {

			// The pattern is the three characters backslash, backslash, n. As a regex it matches a
			// literal backslash followed by n, the escaped form stored in the text.
			byte[] searchStringBytes = "\\\\n".getBytes("ISO-8859-1");
			String searchString = new String(searchStringBytes, "UTF-8");
			// Each escaped sequence becomes the platform line separator; the input must be
			// non-null.
			return input.replaceAll(searchString, System.getProperty("line.separator"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when the charset lookup throws, in which case the text is returned
		// unchanged.
		return input;
	}

	public static String getDateToString(final Date date) {

		String result = null;
		// A null date returns null rather than an empty string.
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN_JAPANESE, Locale.JAPAN);
			result = dateFormat.format(date);
		}

		return result;
	}

	public static String convertHalfWidthToFullWidthValue(final String inputValue) {

		StringBuilder strBld = new StringBuilder(inputValue);

		for (int i = 0; i < strBld.length(); i++) {
			char ch = strBld.charAt(i);
			if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
				// Half-width ASCII digits and letters sit exactly 65248 (0xFEE0) code points below
				// their full-width forms, so 'A' maps to 'Ａ'. Spaces and symbols are left as they
				// are.
				strBld.setCharAt(i, (char) (ch + 65248));
			}
		}

		return strBld.toString();
	}

	public static String convertFullWidthToHalfWidthValue(String inputValue) {
		StringBuilder strBld = new StringBuilder(inputValue);

		for (int i = 0; i < strBld.length(); i++) {
			char ch = strBld.charAt(i);
			if ((ch >= '０' && ch <= '９') || (ch >= 'Ａ' && ch <= 'Ｚ') || (ch >= 'ａ' && ch <= 'ｚ')) {
				// Reverse of the shift above; only full-width digits and Latin letters are
				// converted.
				strBld.setCharAt(i, (char) (ch - 65248));
			}
		}

		return strBld.toString();
	}

	public static void hideInputMethod(final Context context, final View windowTokenView) {
		// Without a view there is no window token to target, so the call does nothing.
		if (windowTokenView == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		imm.hideSoftInputFromWindow(windowTokenView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}



	public static String getGenreNameForStatic(final Context context, final int largeCategoryId, final int genreId) {
		// Uses the same category and genre rules as the three-argument icon lookup, but returns
		// null rather than a fallback when nothing matches.
		if (largeCategoryId == 1) {
			return context.getString(R.string.genre_seeing);
		} else if (largeCategoryId == 2) {
			return context.getString(R.string.genre_play);
		} else if ((largeCategoryId == 3) && (genreId == 1)) {
			return context.getString(R.string.genre_gourmet);
		} else if ((largeCategoryId == 3) && (genreId == 2)) {
			return context.getString(R.string.genre_cafe);
		} else if (largeCategoryId == 4) {
			return context.getString(R.string.genre_shopping);
		} else if (largeCategoryId == 5) {
			return context.getString(R.string.genre_hotel);
		} else if (largeCategoryId == 6) {
			return context.getString(R.string.genre_hot_spring);
		} else if (largeCategoryId == 7) {
			return context.getString(R.string.genre_event);
		}
		return null;
	}

	public static String convertToKatakanaFromHiragana(final String input) {

		StringBuilder result = new StringBuilder(input);
		for (int i = 0; i < result.length(); i++) {
			int c = result.charAt(i);
			// 12353 to 12435 (U+3041 to U+3093) is the hiragana range from small a to n. Adding 96
			// moves each character to the same position in the katakana block; everything else,
			// including the prolonged-sound mark, is left unchanged.
			if (c >= 12353 && c <= 12435) {
				c += 96;
				result.setCharAt(i, (char) c);
			}
		}
		return result.toString();
	}

	public static boolean isDisplayedMyPageTutorial(final Context context) {
		// False until something writes this key to the default preferences.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_shown_tutorial_my_page", false);
	}

	public static void launchLine(final Context context, final String message) {
		try {
			// The message is URL-encoded into the path of a custom-scheme URI. startActivity
			// throws if no installed app handles that scheme.
			String lineUrl = "line://msg/text/" + java.net.URLEncoder.encode(message, "UTF-8");
			Intent lineIntent = new Intent(Intent.ACTION_VIEW);
			lineIntent.setData(Uri.parse(lineUrl));
			context.startActivity(lineIntent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static void launchMail(final Context context, final String title, final String text) {
		launchMail(context, title, text, null);
	}

	public static void launchMail(final Context context, final String title, final String text, final Uri imageUri) {
		Uri uri = Uri.parse("mailto:");
		// ACTION_SENDTO with a bare "mailto:" URI limits the chooser to mail apps and leaves the
		// recipient empty.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		//画像があれば画像を渡す
		if (imageUri != null) {
			// The attachment extra is added only when an image is given; the two-argument overload
			// always sends text only.
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		}
		context.startActivity(intent);

	}

	public static boolean isLocationEnabled(final Context context) {

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return false;
		}

		// Only the GPS provider is checked, so network-based location alone still reports false.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null adapter means the device has no Bluetooth and is reported as disabled.
		return (btAdapter != null && btAdapter.isEnabled());
	}

	public static boolean isNotificationEnabled(final Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false when the key has never been saved.
		return preferences.getBoolean("is_push_enabled", false);
	}

	public static String getAdvertiseId(final Context context) {
		String result = null;
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			// When the user limits ad tracking, the id is not read and null is returned.
			if(!info.isLimitAdTrackingEnabled()){
				result = info.getId();
			}
		} catch (Exception e){}
		return result;
	}
}
