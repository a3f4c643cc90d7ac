/*
 * Turns an XML publication list string into a list of MagazineListPublishVo rows using an Android
 * pull parser. Both parse methods walk start and end tag events. Child tags fill the publication
 * object that is currently open. When a publishs tag closes, the object gets type 2, an ID built
 * from its ISBN, edition and reforms numbers, and a downloaded state looked up in DatabaseHelper,
 * and is then kept or dropped. parse also gathers article entries and wraps the publications with
 * marker rows and articles. parseForBackup keeps only downloadable publications. Both return null
 * on empty input or on an IO or XML parsing failure.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.DatabaseHelper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 雑誌リストの解析.
 */
public class MagazineListParser {
	
	private static final String PUBLISH_DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * One formatter per parser instance. SimpleDateFormat is not thread-safe, so a single instance
	 * should not run parse on two threads at once.
	 */
	private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(PUBLISH_DATE_FORMAT, Locale.JAPAN);
	/**
	 * Used to open DatabaseHelper for the download check and, in parse, to test network
	 * connectivity before adding articles.
	 */
	private Context mContext;
	
	public MagazineListParser(Context context) {
		mContext = context;
	}
	
	/**
	 * 雑誌リストの解析.
	 * 
	 * @param isIncludeWebGuide true:Webガイド表示あり
	 */
	public List<MagazineListPublishVo> parse(String xmlString, boolean isIncludeWebGuide) {
		// Null or empty input returns null rather than an empty list, so callers must handle both.
		if (TextUtils.isEmpty(xmlString)) {
			return null;
		}
		
		
		XmlPullParser parser = Xml.newPullParser();
		
		// vo is the publication currently being filled. It is null outside a publishs element, so
		// field tags that appear there are ignored.
		List<MagazineListPublishVo> magazineVoList = new ArrayList<MagazineListPublishVo>();
		MagazineListPublishVo vo = null;
		
		// Article entries are collected apart from publications and merged into the result only
		// after the whole document is read.
		List<MagazineListArticleVo> adVoList = new ArrayList<MagazineListArticleVo>();
		MagazineListArticleVo adVo = null;
		
		
		try {
			parser.setInput(new StringReader(xmlString));
			
			// One helper per call serves the download lookup at every closing publishs tag.
			DatabaseHelper db = new DatabaseHelper(mContext);
			
			int eventType = parser.getEventType();
			String tagName;
			// nextText() leaves the parser on the field's own END_TAG, and the parser.next() at
			// the bottom moves past it. So field END_TAGs never reach the END_TAG case, and only
			// publishs and ArticleContents closings matter there.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
					
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					
					if ("publishs".equals(tagName)) {
						// A new publishs start replaces any open object. If a publishs opens
						// before the previous one closes, the earlier one is lost without being
						// added.
						vo = new MagazineListPublishVo();
						
					} else if ("publish_name".equals(tagName)) {
						if (vo!= null) {
							vo.setPublishName(parser.nextText());
						}
						
					} else if ("publish_product_code".equals(tagName)) {
						if (vo != null) {
							vo.setPublishProductCode(parser.nextText());
						}
						
					} else if ("publish_type_name".equals(tagName)) {
						if (vo != null) {
							vo.setPublishTypeName(parser.nextText());
						}
						
					} else if ("isbn_code".equals(tagName)) {
						if (vo != null) {
							vo.setIsbnCode(parser.nextText());
						}
						
					} else if ("edition_number".equals(tagName)) {
						// The text is read before the null check, so the element is consumed even
						// when no publication is open.
						String editionNumber = parser.nextText();
						// Empty text leaves the edition unset, which later decides whether the web
						// guide ID includes the edition and reforms numbers.
						if (!TextUtils.isEmpty(editionNumber) && vo != null) {
							vo.setEditionNumber(editionNumber);
						}
						
					} else if ("reforms_number".equals(tagName)) {
						String reformsNumber = parser.nextText();
						if (!TextUtils.isEmpty(reformsNumber) && vo != null) {
							vo.setReformsNumber(reformsNumber);
						}
						
					} else if ("edate".equals(tagName)) {
						if (vo != null) {
							vo.setEdate(parser.nextText());
						}
						
					} else if ("map_flag".equals(tagName)) {
						String downloadMapFlag = parser.nextText();
						
						if (vo != null) {
							// Only the exact text "1" gives true. "0", empty text or " 1" with a
							// space all give false. Every other *_flag tag below follows the same
							// rule.
							vo.setDownloadMapEnabled(!TextUtils.isEmpty(downloadMapFlag) && downloadMapFlag.equals("1"));
						}
						
					} else if ("Version".equals(tagName)) {
						String version = parser.nextText();
						if (!TextUtils.isEmpty(version) && vo != null) {
							vo.setVersion(version);
						}
						
					} else if ("filesize".equals(tagName)) {
						String fileSize = parser.nextText();
						if (!TextUtils.isEmpty(fileSize) && vo != null) {
							vo.setFileSize(fileSize);
						}
						
					} else if ("clip_type".equals(tagName)) {
						String clipType = parser.nextText();
						if (!TextUtils.isEmpty(clipType) && vo != null) {
							// The text is parsed as a decimal int, so "3" sets clip type 3.
							vo.setClipType(Integer.parseInt(clipType));
						}
						
					} else if ("rank_flag".equals(tagName)) {
						String hasRankingData = parser.nextText();
						if (vo != null) {
							vo.setHasRanking(!TextUtils.isEmpty(hasRankingData) && hasRankingData.equals("1"));
						}
						
					} else if ("tabikome_flag".equals(tagName)) {
						String hasTabiComment = parser.nextText();
						if (vo != null) {
							vo.setHasTabiComment(!TextUtils.isEmpty(hasTabiComment) && hasTabiComment.equals("1"));
						}
						
					} else if ("overseas_flag".equals(tagName)) {
						String isOversea = parser.nextText();
						if (vo != null) {
							vo.setOversea(!TextUtils.isEmpty(isOversea) && isOversea.equals("1"));
						}
						
					} else if ("veltra_flag".equals(tagName)) {
						String hasVeltra = parser.nextText();
						if (vo != null) {
							vo.setVeltra(!TextUtils.isEmpty(hasVeltra) && hasVeltra.equals("1"));
						}
						
					} else if ("tirashi_flag".equals(tagName)) {
						String hasFlyer = parser.nextText();
						if (vo != null) {
							vo.setFlyer(!TextUtils.isEmpty(hasFlyer) && hasFlyer.equals("1"));
						}
						
					} else if ("clip_branch_flag".equals(tagName)) {
						String isClipBranch = parser.nextText();
						if (vo != null) {
							vo.setClipBranch(!TextUtils.isEmpty(isClipBranch) && isClipBranch.equals("1"));
						}
						
					} else if ("coupon_flag".equals(tagName)) {
						String hasCoupon = parser.nextText();
						if (vo != null) {
							vo.setCoupon(!TextUtils.isEmpty(hasCoupon) && hasCoupon.equals("1"));
						}
						
					} else if ("offline_flag".equals(tagName)) {
						String isWebClose = parser.nextText();
						if (vo != null) {
							vo.setWebClose(!TextUtils.isEmpty(isWebClose) && isWebClose.equals("1"));
						}
						
					} else if ("clip_version".equals(tagName)) {
						if (vo != null) {
							vo.setClipVersion(parser.nextText());
						}
						
					} else if ("enquete_flag".equals(tagName)) {
						String hasQuestionnaire = parser.nextText();
						if (vo != null) {
							vo.setHasQuestionnaire(!TextUtils.isEmpty(hasQuestionnaire) && hasQuestionnaire.equals("1"));
						}
						
					} else if ("plan_flag".equals(tagName)) {
						String supportedPlan = parser.nextText();
						if (vo != null) {
							vo.setSupportedPlan(!TextUtils.isEmpty(supportedPlan) && supportedPlan.equals("1"));
						}
						
					} else if ("tabicomment_flag".equals(tagName)) {
						String supportedNewTabiComment = parser.nextText();
						if (vo != null) {
							vo.setSupportedNewTabiComment(!TextUtils.isEmpty(supportedNewTabiComment) && supportedNewTabiComment.equals("1"));
						}
						
					} else if ("google_map_flag".equals(tagName)) {
						String supportedGoogleMap = parser.nextText();
						if (vo != null) {
							vo.setSupportedGoogleMap(!TextUtils.isEmpty(supportedGoogleMap) && supportedGoogleMap.equals("1"));
						}
						
					} else if ("reg_date".equals(tagName)) {
						String registrationDate = parser.nextText();
						if (vo != null) {
							vo.setRegistrationDate(registrationDate);
						}
						
					} else if ("coupon_new_flag".equals(tagName)) {
						String supportedNewCoupon = parser.nextText();
						if (vo != null) {
							vo.setSupportedNewCoupon(!TextUtils.isEmpty(supportedNewCoupon) && supportedNewCoupon.equals("1"));
						}
						
					} else if ("publish_date".equals(tagName)) {
						String publishDate = parser.nextText();
						if (vo != null) {
							try {
								// Text must match yyyy-MM-dd. A value that does not match leaves
								// the publish date unset instead of failing the whole parse.
								vo.setPublishDate(mSimpleDateFormat.parse(publishDate));
							} catch (ParseException e) {
								// do nothing
							}
						}
						
					} else if ("ad_display_flag".equals(tagName)) {
						String adDisplayFlag = parser.nextText();
						if (vo != null) {
							try {
								// The numeric flag becomes true only when it equals the Vo
								// constant. Non-numeric text leaves the setting unchanged.
								int adEnable = Integer.parseInt(adDisplayFlag);
								vo.setDigitalBookAdEnable(adEnable == MagazineListPublishVo.DIGITAL_BOOK_AD_ENABLED_VALUE); 	
							} catch (NumberFormatException e) {
								// do nothing
							}
						}
						
						
					} else if ("ArticleContents".equals(tagName)) {
						// Article entries are tracked separately from vo, so ArticleContents can
						// appear inside or outside a publishs element.
						adVo = new MagazineListArticleVo();
						
					} else if ("Cid".equals(tagName)) {
						if (adVo != null) {
							try {
								// A non-numeric Cid leaves the article ID unset, and parsing
								// continues.
								adVo.setId(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								// do nothing
							}
						}
						
					} else if ("Url".equals(tagName)) {
						if (adVo != null) {
							try {
								adVo.setUrl(parser.nextText());
							} catch (NumberFormatException e) {
								// do nothing
							}
						}
						
					} else if ("SafeDomain".equals(tagName)) {
						if (adVo != null) {
							// The comma-separated text becomes a list, so "a,b" gives two entries.
							// Empty text gives a list holding one empty string, because split
							// returns a one-element array.
							String[] safeDomains = parser.nextText().split(",");
							
							if (safeDomains != null && safeDomains.length > 0) {
								// Arrays.asList returns a fixed-size view backed by the array, so
								// the stored list cannot grow or shrink.
								adVo.setSafeDomains(Arrays.asList(safeDomains));
							}
						}
						
					} else if ("SafeKey".equals(tagName)) {
						if (adVo != null) {
							// SafeKey text is split on commas exactly like SafeDomain above.
							String[] safeKeys = parser.nextText().split(",");
							
							if (safeKeys != null && safeKeys.length > 0) {
								adVo.setSafeKeys(Arrays.asList(safeKeys));
							}
						}
						
					} else if ("Image".equals(tagName)) {
						if (adVo != null) {
							adVo.setImage(parser.nextText());
						}
						
					} else if ("DisplayFlag".equals(tagName)) {
						if (adVo != null) {
							try {
								int flag = Integer.parseInt(parser.nextText());
								// Only articles whose flag matches DISPLAYED_VALUE are inserted
								// into the result later. Others are collected but skipped.
								adVo.setDisplayed(flag == MagazineListArticleVo.DISPLAYED_VALUE);
							} catch (NumberFormatException e) {
								// do nothing
							}
						}
						
					} else if ("Type".equals(tagName)) {
						if (adVo != null) {
							try {
								// The raw numeric type is stored. Non-numeric text leaves it
								// unset.
								adVo.setTypeValue(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								// do nothing
							}
						}
						
					} else if ("InsidePcode".equals(tagName)) {
						if (adVo != null) {
							adVo.setInsidePcode(parser.nextText());
						}
						
					} else if ("Sort".equals(tagName)) {
						if (adVo != null) {
							try {
								// Sort is stored but not used for ordering here. Articles are
								// inserted in document order.
								adVo.setSort(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								// do nothing
							}
						}
						
					}
					break;
					
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					
					if ("publishs".equals(tagName)) {
						if (vo != null) {
							// Type 2 marks a publication row, as opposed to the marker and article
							// rows added after the loop.
							vo.setType(2);
							
							// A publication is kept as a download entry when map download or the
							// offline flag is set. Its ID always joins ISBN, edition and reforms
							// with hyphens, so ISBN "X", edition "3" and reforms "2" give "X-3-2".
							if (vo.isDownloadMapEnabled() || vo.getWebClose()) {
								// ダウンロード用設定のデータ追加
								String publishId = vo.getIsbnCode() + "-" + vo.getEditionNumber() + "-" + vo.getReformsNumber();
								vo.setPublishId(publishId);
								
								// The downloaded state comes from the local database, keyed by the
								// same ID string built just above.
								vo.setDownloaded(db.isExistsDownloadMap(publishId));
								
								magazineVoList.add(vo);	
								
							} else if (isIncludeWebGuide) {
								String publishId = "";
								// The full ID is used only when both numbers are present. If
								// either is missing, the ID is the bare ISBN, e.g. "X".
								if (!TextUtils.isEmpty(vo.getEditionNumber()) && !TextUtils.isEmpty(vo.getReformsNumber())) {
									publishId = vo.getIsbnCode() + "-" + vo.getEditionNumber() + "-" + vo.getReformsNumber();
								} else {
									publishId = vo.getIsbnCode();
								}
								
								vo.setPublishId(publishId);
								// Web guide entries are never marked downloaded, and the database
								// is not queried for them.
								vo.setDownloaded(false);
								// Webガイドデータ追加
								magazineVoList.add(vo);
							}
							
							// Clearing the object makes field tags between publications do nothing
							// until the next publishs opens.
							vo = null;
						}
						
					} else if ("ArticleContents".equals(tagName)) {
						if (adVo != null) {
							// Finished articles are appended in document order, and that order is
							// kept when they are inserted.
							adVoList.add(adVo);
							adVo = null;
						}
					}
					break;
				}
				// Advances to the next event. After a nextText() call, this steps past the field's
				// END_TAG.
				eventType = parser.next();
			}
			
			// A type 6 marker row is placed at index 0, so it always heads the result.
			vo = new MagazineListPublishVo();
			vo.setType(6);
			magazineVoList.add(0, vo);
			
			// インターネット接続環境のみ広告データ追加
			int adInsertPos = 1;
			for (MagazineListArticleVo articleVo : adVoList) {
				// Connectivity is checked on every pass. When it is unavailable the loop stops, so
				// offline results contain no article rows.
				if (Util.isConnectivityEnabled(mContext)) {
					if (articleVo.getDisplayed()) {
						vo = new MagazineListPublishVo();
						vo.setType(MagazineListPublishVo.TYPE_ARTICLE);
						vo.setArticleVo(articleVo);
						magazineVoList.add(adInsertPos, vo);
						
						adInsertPos++;
					}
				} else {
					break;
				}
			}
			
			vo = new MagazineListPublishVo();
			// Type 4 and then type 1 rows are appended after all publications. The final order is
			// type 6, articles, publications, type 4, type 1.
			vo.setType(4);
			magazineVoList.add(vo);
			
			vo = new MagazineListPublishVo();
			vo.setType(1);
			magazineVoList.add(vo);
			
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO or XML error discards the partly built list and returns null, so callers
			// never see half-parsed data.
			return null;
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		}
		
		
		return magazineVoList;
	}
	
	/**
	 * データ復旧用の雑誌リストの解析.
	 */
	public List<MagazineListPublishVo> parseForBackup(String xmlString) {
		// Empty input returns null, the same as parse.
		if (TextUtils.isEmpty(xmlString)) {
			return null;
		}
		
		
		XmlPullParser parser = Xml.newPullParser();
		
		List<MagazineListPublishVo> publishVoList = new ArrayList<MagazineListPublishVo>();
		MagazineListPublishVo vo = null;
		
		
		try {
			parser.setInput(new StringReader(xmlString));
			
			// Used only for the download lookup when a publishs element closes.
			DatabaseHelper db = new DatabaseHelper(mContext);
			
			int eventType = parser.getEventType();
			String tagName;
			// Same event loop as parse, but publish date, ad flag and article tags are not
			// handled, so they fall through and are ignored.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
					
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					
					if ("publishs".equals(tagName)) {
						// A new publishs start replaces any open object, as in parse.
						vo = new MagazineListPublishVo();
						
					} else if ("publish_name".equals(tagName)) {
						if (vo!= null) {
							vo.setPublishName(parser.nextText());
						}
						
					} else if ("publish_product_code".equals(tagName)) {
						if (vo != null) {
							vo.setPublishProductCode(parser.nextText());
						}
						
					} else if ("publish_type_name".equals(tagName)) {
						if (vo != null) {
							vo.setPublishTypeName(parser.nextText());
						}
						
					} else if ("isbn_code".equals(tagName)) {
						if (vo != null) {
							vo.setIsbnCode(parser.nextText());
						}
						
					} else if ("edition_number".equals(tagName)) {
						String editionNumber = parser.nextText();
						if (!TextUtils.isEmpty(editionNumber) && vo != null) {
							vo.setEditionNumber(editionNumber);
						}
						
					} else if ("reforms_number".equals(tagName)) {
						String reformsNumber = parser.nextText();
						if (!TextUtils.isEmpty(reformsNumber) && vo != null) {
							vo.setReformsNumber(reformsNumber);
						}
						
					} else if ("edate".equals(tagName)) {
						if (vo != null) {
							vo.setEdate(parser.nextText());
						}
						
					} else if ("map_flag".equals(tagName)) {
						String downloadMapFlag = parser.nextText();
						
						if (vo != null) {
							vo.setDownloadMapEnabled(!TextUtils.isEmpty(downloadMapFlag) && downloadMapFlag.equals("1"));
						}
						
					} else if ("Version".equals(tagName)) {
						String version = parser.nextText();
						if (!TextUtils.isEmpty(version) && vo != null) {
							vo.setVersion(version);
						}
						
					} else if ("filesize".equals(tagName)) {
						String fileSize = parser.nextText();
						if (!TextUtils.isEmpty(fileSize) && vo != null) {
							vo.setFileSize(fileSize);
						}
						
					} else if ("clip_type".equals(tagName)) {
						String clipType = parser.nextText();
						if (!TextUtils.isEmpty(clipType) && vo != null) {
							// clip_type text is parsed as a decimal int here too.
							vo.setClipType(Integer.parseInt(clipType));
						}
						
					} else if ("rank_flag".equals(tagName)) {
						String hasRankingData = parser.nextText();
						if (vo != null) {
							vo.setHasRanking(!TextUtils.isEmpty(hasRankingData) && hasRankingData.equals("1"));
						}
						
					} else if ("tabikome_flag".equals(tagName)) {
						String hasTabiComment = parser.nextText();
						if (vo != null) {
							vo.setHasTabiComment(!TextUtils.isEmpty(hasTabiComment) && hasTabiComment.equals("1"));
						}
						
					} else if ("overseas_flag".equals(tagName)) {
						String isOversea = parser.nextText();
						if (vo != null) {
							vo.setOversea(!TextUtils.isEmpty(isOversea) && isOversea.equals("1"));
						}
						
					} else if ("veltra_flag".equals(tagName)) {
						String hasVeltra = parser.nextText();
						if (vo != null) {
							vo.setVeltra(!TextUtils.isEmpty(hasVeltra) && hasVeltra.equals("1"));
						}
						
					} else if ("tirashi_flag".equals(tagName)) {
						String hasFlyer = parser.nextText();
						if (vo != null) {
							vo.setFlyer(!TextUtils.isEmpty(hasFlyer) && hasFlyer.equals("1"));
						}
						
					} else if ("clip_branch_flag".equals(tagName)) {
						String isClipBranch = parser.nextText();
						if (vo != null) {
							vo.setClipBranch(!TextUtils.isEmpty(isClipBranch) && isClipBranch.equals("1"));
						}
						
					} else if ("coupon_flag".equals(tagName)) {
						String hasCoupon = parser.nextText();
						if (vo != null) {
							vo.setCoupon(!TextUtils.isEmpty(hasCoupon) && hasCoupon.equals("1"));
						}
						
					} else if ("offline_flag".equals(tagName)) {
						String isWebClose = parser.nextText();
						if (vo != null) {
							vo.setWebClose(!TextUtils.isEmpty(isWebClose) && isWebClose.equals("1"));
						}
						
					} else if ("clip_version".equals(tagName)) {
						if (vo != null) {
							vo.setClipVersion(parser.nextText());
						}
						
					} else if ("enquete_flag".equals(tagName)) {
						String hasQuestionnaire = parser.nextText();
						if (vo != null) {
							vo.setHasQuestionnaire(!TextUtils.isEmpty(hasQuestionnaire) && hasQuestionnaire.equals("1"));
						}
						
					} else if ("plan_flag".equals(tagName)) {
						String supportedPlan = parser.nextText();
						if (vo != null) {
							vo.setSupportedPlan(!TextUtils.isEmpty(supportedPlan) && supportedPlan.equals("1"));
						}
						
					} else if ("tabicomment_flag".equals(tagName)) {
						String supportedNewTabiComment = parser.nextText();
						if (vo != null) {
							vo.setSupportedNewTabiComment(!TextUtils.isEmpty(supportedNewTabiComment) && supportedNewTabiComment.equals("1"));
						}
						
					} else if ("google_map_flag".equals(tagName)) {
						String supportedGoogleMap = parser.nextText();
						if (vo != null) {
							vo.setSupportedGoogleMap(!TextUtils.isEmpty(supportedGoogleMap) && supportedGoogleMap.equals("1"));
						}
						
					} else if ("reg_date".equals(tagName)) {
						String registrationDate = parser.nextText();
						if (vo != null) {
							vo.setRegistrationDate(registrationDate);
						}
						

					}
					break;
					
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					
					if ("publishs".equals(tagName)) {
						if (vo != null) {
							// Marked as a publication row like in parse, although no marker rows
							// are added to this list.
							vo.setType(2);
							
							// Only publications with map download or the offline flag set are
							// kept. There is no web guide branch, so every other publication is
							// dropped.
							if (vo.isDownloadMapEnabled() || vo.getWebClose()) {
								// ダウンロード用設定のデータ追加
								String publishId = vo.getIsbnCode() + "-" + vo.getEditionNumber() + "-" + vo.getReformsNumber();
								vo.setPublishId(publishId);
								
								vo.setDownloaded(db.isExistsDownloadMap(publishId));
								
								publishVoList.add(vo);
							}
							
							// Reset so stray field tags after the closing publishs are ignored.
							vo = null;
						}
					}
					break;
				}
				eventType = parser.next();
			}
					
		} catch (IOException e) {
			e.printStackTrace();
			// On any IO or XML error, null is returned instead of a partial list.
			return null;
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		}
		
		
		// The list holds only qualifying publications, in document order. It is empty when none
		// qualify.
		return publishVoList;
	}
}
