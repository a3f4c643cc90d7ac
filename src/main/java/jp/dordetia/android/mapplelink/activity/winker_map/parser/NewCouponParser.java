/*
 * Turns an XML string of new coupons into a list of NewCouponVo with a single pass of a pull
 * parser. A start tag either opens a new coupon with an empty publish list, opens a publish item,
 * or fills one field of the current object from the element's text. End tags close these: a
 * finished publish item joins the current list, and a finished coupon gets that list and joins the
 * result. Dates that cannot be parsed are replaced with the current time, and the whole result is
 * null when the input is empty or the XML cannot be read.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.parser;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.dordetia.android.mapplelink.activity.winker_map.vo.NewCouponPublishDataVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.NewCouponVo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 新着のクーポン一覧をパースするクラス<br/>
 */
public class NewCouponParser {
	/**
	 * Year-month-day with hyphens. It is parsed with a Japanese locale and applies to every date
	 * element, including Pubdate.
	 */
	private static final String FORMAT = "yyyy-MM-dd";

	/**
	 * parse xml
	 *
	 * @param xmlString xmlString
	 * @return List ( NewCouponVo )
	 */
	@SuppressWarnings("EnhancedSwitchMigration")
	public List<NewCouponVo> parse(final String xmlString) {
		// Null or empty input gives null, while valid XML that has no NewCoupon element gives an
		// empty list.
		if (TextUtils.isEmpty(xmlString)) {
			return null;
		}
		List<NewCouponVo> newCouponList = new ArrayList<>();
		// These three variables carry state between events, because fields arrive as separate
		// child elements after their parent's start tag.
		NewCouponVo newCouponVo = null;   // 新着クーポン
		NewCouponPublishDataVo newCouponPublishDataVo = null;   //公開データ
		List<NewCouponPublishDataVo> publishDataList = null;
		final XmlPullParser xpp = Xml.newPullParser();
		final SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.JAPAN);
		try {
			xpp.setInput(new StringReader(xmlString));
			int eventType;
			eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String tag = xpp.getName() ;
						switch (tag){
							case "NewCoupon" :
								newCouponVo = new NewCouponVo();
								// A new publish list for each coupon keeps publish items from
								// carrying over to the next coupon.
								publishDataList = new ArrayList<>();
								break;

							case "PublishData" :
								newCouponPublishDataVo = new NewCouponPublishDataVo();
								break;

							case "McnId" :
								// Coupon fields assume a NewCoupon start tag came first. Text that
								// is not a number throws NumberFormatException, which the catch
								// below does not handle.
								newCouponVo.setMcnId(Integer.parseInt(xpp.nextText()));
								break;

							case "PubId" :
								// PubId and Pubdate are only stored while a PublishData element
								// has been opened, and are otherwise skipped.
								if (newCouponPublishDataVo != null) {
									newCouponPublishDataVo.setPublishId(xpp.nextText());
								}
								break;
							case "Pubdate" :
								if (newCouponPublishDataVo != null) {
									try {
										// A Pubdate that does not match the format is stored as
										// the current time instead of failing the coupon.
										newCouponPublishDataVo.setPublishDate(sdf.parse(xpp.nextText()));
									} catch (ParseException e) {
										newCouponPublishDataVo.setPublishDate(new Date(System.currentTimeMillis()));
									}
								}
								break;
							case "GuideId" :
								// The GuideId element fills the coupon's spot id.
								newCouponVo.setSpotId(Integer.parseInt(xpp.nextText()));
								break;
							case "SpotName" :
								newCouponVo.setSpotName(xpp.nextText());
								break;
							case "CouponCaption" :
								newCouponVo.setCaption(xpp.nextText());
								break;
							case "CouponDetails" :
								newCouponVo.setDetails(xpp.nextText());
								break;
							case "CouponConditions" :
								newCouponVo.setConditions(xpp.nextText());
								break;
							case "CouponAttentions" :
								newCouponVo.setAttentions(xpp.nextText());
								break;
							case "OpenDate" :
								try {
									newCouponVo.setOpenDate(sdf.parse(xpp.nextText()));
								} catch (ParseException e) {
									newCouponVo.setOpenDate(new Date(System.currentTimeMillis()));
								}
								break;
							case "CloseDate" :
								try {
									newCouponVo.setCloseDate(sdf.parse(xpp.nextText()));
								} catch (ParseException e) {
									newCouponVo.setCloseDate(new Date(System.currentTimeMillis()));
								}
								break;
							case "StartDate" :
								try {
									newCouponVo.setStartDate(sdf.parse(xpp.nextText()));
								} catch (ParseException e) {
									newCouponVo.setStartDate(new Date(System.currentTimeMillis()));
								}
								break;
							case "EndDate" :
								try {
									newCouponVo.setEndDate(sdf.parse(xpp.nextText()));
								} catch (ParseException e) {
									newCouponVo.setEndDate(new Date(System.currentTimeMillis()));
								}
								break;
							case "Image1" :
								newCouponVo.setImageName1(xpp.nextText());
								break;
							case "Image2" :
								newCouponVo.setImageName2(xpp.nextText());
								break;
							case "Image3" :
								newCouponVo.setImageName3(xpp.nextText());
								break;
							case "Image4" :
								newCouponVo.setImageName4(xpp.nextText());
								break;
							case "Lat" :
								newCouponVo.setLatitude(Double.parseDouble(xpp.nextText()));
								break;
							case "Lon" :
								newCouponVo.setLongitude(Double.parseDouble(xpp.nextText()));
								break;
						}
						break;
					case XmlPullParser.END_TAG:
						if (xpp.getName().equals("NewCoupon")) {
							newCouponVo.setPublishData(publishDataList);
							newCouponList.add(newCouponVo);
						} else if (xpp.getName().equals("PublishData") && publishDataList != null) {
							publishDataList.add(newCouponPublishDataVo);
						}
						break;
				}
				//次のイベントへ移動
				eventType = xpp.next();
			}

		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
			// A read error discards any coupons already parsed, and the caller gets null instead
			// of a partial list.
			newCouponList = null;
		}
		return newCouponList;
	}
}
