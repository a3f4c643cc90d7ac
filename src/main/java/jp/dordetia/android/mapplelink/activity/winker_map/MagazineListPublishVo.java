/*
 * Holds one publication entry of a magazine list as a serializable value object: identifiers and
 * edition strings, display names and an image filename, boolean feature and state flags, map and
 * clip state, dates, and an optional article object. It does no logic of its own. Each field is
 * read and written only through a plain getter and setter. The int constants give named values
 * that match the type, clipType and enable-flag fields, but no setter checks a value against them.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import java.io.Serializable;
import java.util.Date;

public class MagazineListPublishVo implements Serializable {
    /**
     * Values 1 to 6 match the type field. A new object has type 0, which matches none of them
     * until setType is called.
     */
    public static final int TYPE_HELP = 1;
    public static final int TYPE_COLUMN = 2;
    public static final int TYPE_NEW_TABI_COMMENT = 3;
    public static final int TYPE_BEACON_HISTORY = 4;
    public static final int TYPE_ARTICLE = 5;
    public static final int TYPE_MY_PAGE = 6;
    /**
     * These values match clipType. A new object's clipType of 0 already equals CLIP_TYPE_NONE.
     */
    public static final int CLIP_TYPE_NONE = 0;
    public static final int CLIP_TYPE_LEFT = 1;
    public static final int CLIP_TYPE_RIGHT = 2;
    /**
     * Each of these three constants is the int value 1. The matching fields are booleans, so
     * whatever code fills the object compares an int against these values and stores the boolean
     * outcome.
     */
    public static final int DIGITAL_BOOK_AD_ENABLED_VALUE = 1;
    public static final int NEW_COUPON_ENABLE = 1;
    public static final int MAP_FLAG_HAS_DOWNLOAD_MAP = 1;

    /**
     * Kept fixed at 1 so that the class identity of stored serialized objects stays the same.
     * Removing a field or changing a field's type can still break reading objects serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    private int type;
    private String publishId;
    private String publishProductCode;
    private String isbnCode;
    private String editionNumber;
    private String reformsNumber;
    private String publishName;
    private String publishTypeName;
    private String publishSimageFilename;
    /**
     * Every boolean flag starts false and every String starts null until its setter runs.
     */
    private boolean isWebClose;
    private boolean hasCoupon;
    private boolean isClipBranch;
    private boolean isVeltra;
    private boolean isFlyer;
    /**
     * Size, edition, version and date values are kept as raw strings. Nothing here parses or
     * validates them.
     */
    private String fileSize;
    private boolean downloadMapEnabled;
    private String edate;
    private boolean downloaded;
    private String version;
    private int mapStatus;
    private int clipType;
    private boolean hasRanking;
    private boolean hasTabiComment;
    private boolean oversea;
    private boolean hasQuestionnaire;
    private boolean supportedPlan;
    private boolean supportedNewTabiComment;
    private boolean supportedGoogleMap;
    private String clipVersion;
    private String registrationDate;
    private boolean supportedNewCoupon;
    /**
     * Starts at the moment the object is built, not null. A caller that has no real publish date
     * therefore still sees a date.
     */
    private Date publishDate = new Date();
    private boolean digitalBookAdEnable;

    /**
     * Because this field is not transient, serializing this object also serializes articleVo. Its
     * class must be Serializable whenever the field is non-null, or writing fails with
     * NotSerializableException.
     */
    private MagazineListArticleVo articleVo;

    public String getClipVersion() {
        return clipVersion;
    }

    public void setClipVersion(String clipVersion) {
        this.clipVersion = clipVersion;
    }

    /**
     * The accessor names don't follow one pattern (getWebClose, hasCoupon with setCoupon,
     * isHasRanking). Callers must use these exact names rather than names derived from the fields.
     */
    public boolean getWebClose() {
        return isWebClose;
    }

    public void setWebClose(boolean isWebClose) {
        this.isWebClose = isWebClose;
    }

    public boolean hasCoupon() {
        return hasCoupon;
    }

    public void setCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public boolean getClipBranch() {
        return isClipBranch;
    }

    public void setClipBranch(boolean isClipBranch) {
        this.isClipBranch = isClipBranch;
    }

    public boolean getVeltra() {
        return isVeltra;
    }

    public void setVeltra(boolean isVeltra) {
        this.isVeltra = isVeltra;
    }

    public boolean getFlyer() {
        return isFlyer;
    }

    public void setFlyer(boolean isFlyer) {
        this.isFlyer = isFlyer;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores any int as given. Keeping it within TYPE_HELP to TYPE_MY_PAGE is the caller's job.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getPublishProductCode() {
        return publishProductCode;
    }

    public void setPublishProductCode(String publishProductCode) {
        this.publishProductCode = publishProductCode;
    }

    public String getIsbnCode() {
        return isbnCode;
    }

    public void setIsbnCode(String isbnCode) {
        this.isbnCode = isbnCode;
    }

    public String getEditionNumber() {
        return editionNumber;
    }

    public void setEditionNumber(String editionNumber) {
        this.editionNumber = editionNumber;
    }

    public String getReformsNumber() {
        return reformsNumber;
    }

    public void setReformsNumber(String reformsNumber) {
        this.reformsNumber = reformsNumber;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPublishTypeName() {
        return publishTypeName;
    }

    public void setPublishTypeName(String publishTypeName) {
        this.publishTypeName = publishTypeName;
    }

    public String getPublishSimageFilename() {
        return publishSimageFilename;
    }

    public void setPublishSimageFilename(String publishSimageFilename) {
        this.publishSimageFilename = publishSimageFilename;
    }

    public boolean isDownloadMapEnabled() {
        return downloadMapEnabled;
    }

    public void setDownloadMapEnabled(boolean downloadMapEnabled) {
        this.downloadMapEnabled = downloadMapEnabled;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(int mapStatus) {
        this.mapStatus = mapStatus;
    }

    public int getClipType() {
        return clipType;
    }

    /**
     * Like setType, this takes any int without checking it against the CLIP_TYPE_ constants.
     */
    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    public boolean isHasRanking() {
        return hasRanking;
    }

    public void setHasRanking(boolean hasRanking) {
        this.hasRanking = hasRanking;
    }

    public boolean isHasTabiComment() {
        return hasTabiComment;
    }

    public void setHasTabiComment(boolean hasTabiComment) {
        this.hasTabiComment = hasTabiComment;
    }

    public boolean isOversea() {
        return oversea;
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    public boolean isHasQuestionnaire() {
        return hasQuestionnaire;
    }

    public void setHasQuestionnaire(boolean hasQuestionnaire) {
        this.hasQuestionnaire = hasQuestionnaire;
    }

    public boolean isSupportedPlan() {
        return supportedPlan;
    }

    public void setSupportedPlan(boolean supportedPlan) {
        this.supportedPlan = supportedPlan;
    }

    public boolean isSupportedNewTabiComment() {
        return supportedNewTabiComment;
    }

    public void setSupportedNewTabiComment(boolean supportedNewTabiComment) {
        this.supportedNewTabiComment = supportedNewTabiComment;
    }

    public boolean isSupportedGoogleMap() {
        return supportedGoogleMap;
    }

    public void setSupportedGoogleMap(boolean supportedGoogleMap) {
        this.supportedGoogleMap = supportedGoogleMap;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public boolean isSupportedNewCoupon() {
        return supportedNewCoupon;
    }

    public void setSupportedNewCoupon(boolean supportedNewCoupon) {
        this.supportedNewCoupon = supportedNewCoupon;
    }

    /**
     * Returns the stored Date instance itself. A caller that mutates it changes this object's
     * publish date.
     */
    public Date getPublishDate() {
        return publishDate;
    }

    /**
     * Accepts null, which replaces the creation-time default. After that, getPublishDate returns
     * null.
     */
    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public boolean isDigitalBookAdEnable() {
        return digitalBookAdEnable;
    }

    public void setDigitalBookAdEnable(boolean digitalBookAdEnable) {
        this.digitalBookAdEnable = digitalBookAdEnable;
    }

    public MagazineListArticleVo getArticleVo() {
        return articleVo;
    }

    public void setArticleVo(MagazineListArticleVo articleVo) {
        this.articleVo = articleVo;
    }
}
