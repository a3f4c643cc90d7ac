/*
 * Gson model for one spot detail record: most fields take a JSON key through @SerializedName, and
 * every field has a plain getter and setter so the object can be filled from JSON or built and
 * edited in code. Two methods derive values: getAddressSpot joins the five address parts into one
 * string, and getPicUrl turns a stored picture value into something loadable, passing non-URL
 * values through the Util and FileUtil helpers with a publish id. getPicUrl needs a Context and
 * that id from the caller; the model stores neither.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil;
import jp.dordetia.android.mapplelink.activity.winker_map.Util;

/**
 * スポット詳細用
 */
public class SpotDetailsModel {
    /**
     * id, source, lat, lon, name and oversea have no annotation, so under Gson's default naming
     * they read keys spelled like the fields; id is a primitive int and stays 0 when its key is
     * absent.
     */
    private int id;

    private String source;

    @SerializedName("poi_name")
    private String spotName;

    @SerializedName("genre_filter_code")
    private String genreFilterCode;

    @SerializedName("poi_yomi")
    private String spotNameYomi;

    /**
     * Coordinates are kept as the strings received; nothing here parses or checks them, so callers
     * turning them into numbers must handle null or malformed text.
     */
    private String lat;

    private String lon;

    /**
     * A primitive boolean, unlike the boxed flags below, so an absent key reads as false and
     * cannot be told apart from an explicit false; it is read through isFavorite() and written
     * through setFavorite().
     */
    private boolean isFavorite;

    /**
     * Held as a String here, while the article detail model reads the same key as an Integer, so
     * code moving this id between the two must convert it.
     */
    @SerializedName("member_favorite_id")
    private String memberFavoriteId;

    /**
     * clipId and the two flags are boxed, so null means the key was missing; unboxing them
     * directly throws NullPointerException in that case.
     */
    @SerializedName("clip_id")
    private Integer clipId;

    @SerializedName("clip_registed_flg")
    private Boolean clipRegisteredFlg;

    @SerializedName("tabinote_registed_flg")
    private Boolean tabinoteRegisteredFlg;

    @SerializedName("spot_url")
    private String spotUrl;

    /**
     * Each of the four picture fields may hold a full URL or some other value, so pass it through
     * getPicUrl before loading rather than using it raw.
     */
    @SerializedName("pic_url1")
    private String picUrl1;

    @SerializedName("pic_url2")
    private String picUrl2;

    @SerializedName("pic_url3")
    private String picUrl3;

    @SerializedName("pic_url4")
    private String picUrl4;

    /**
     * A JSON array mapped to a List; it stays null, not empty, when the key is absent.
     */
    private List<String> name;

    @SerializedName("copy")
    private String copy;

    @SerializedName("kiji")
    private String kiji;

    @SerializedName("ken_name")
    private String kenName;

    @SerializedName("gun_name")
    private String gunName;

    @SerializedName("shi_name")
    private String shiName;

    /**
     * The field is spelled oazaNme while its getter is getOazaName and its setter setOazaNme;
     * getAddressSpot reads the field directly.
     */
    @SerializedName("oaza_name")
    private String oazaNme;

    @SerializedName("tate_name")
    private String tateName;

    @SerializedName("traffic")
    private String traffic;

    @SerializedName("opend")
    private String opend;

    @SerializedName("openh")
    private String openh;

    /**
     * oversea is a boxed Integer and stays null when the key is absent, so compare it with equals
     * or check for null before unboxing.
     */
    private Integer oversea;

    @SerializedName("tel1")
    private String tel1;

    @SerializedName("tel1_rem")
    private String tel1Rem;

    @SerializedName("tel2")
    private String tel2;

    @SerializedName("tel2_rem")
    private String tel2Rem;

    @SerializedName("close_inf")
    private String closeInformation;

    @SerializedName("close_rem")
    private String closeRem;

    @SerializedName("price_inf")
    private String priceInformation;

    @SerializedName("price_rem")
    private String priceRem;

    @SerializedName("card_inf")
    private String cardInformation;

    @SerializedName("card_rem")
    private String cardRem;

    @SerializedName("park_inf")
    private String parkInformation;

    @SerializedName("park_daisu")
    private String parkDaisu;

    @SerializedName("park_ryokin")
    private String parkRyokin;

    @SerializedName("park_ryokinnt")
    private String parkRyokinnt;

    @SerializedName("park_rem")
    private String parkRem;

    public String getMemberFavoriteId() {
        return memberFavoriteId;
    }

    public void setMemberFavoriteId(String memberFavoriteId) {
        this.memberFavoriteId = memberFavoriteId;
    }

    public Integer getClipId() {
        return clipId;
    }

    public void setClipId(Integer clipId) {
        this.clipId = clipId;
    }

    public Boolean getClipRegisteredFlg() {
        return clipRegisteredFlg;
    }

    public void setClipRegisteredFlg(Boolean clipRegisteredFlg) {
        this.clipRegisteredFlg = clipRegisteredFlg;
    }

    public Boolean getTabinoteRegisteredFlg() {
        return tabinoteRegisteredFlg;
    }

    public void setTabinoteRegisteredFlg(Boolean tabinoteRegisteredFlg) {
        this.tabinoteRegisteredFlg = tabinoteRegisteredFlg;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getSpotName() {
        return spotName;
    }

    public String getSpotNameYomi() {
        return spotNameYomi;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getSpotUrl() {
        return spotUrl;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public String getPicUrl3() {
        return picUrl3;
    }

    public String getPicUrl4() {
        return picUrl4;
    }

    public List<String> getName() {
        return name;
    }

    public String getCopy() {
        return copy;
    }

    public String getKiji() {
        return kiji;
    }

    public String getKenName() {
        return kenName;
    }

    public String getGunName() {
        return gunName;
    }

    public String getShiName() {
        return shiName;
    }

    public String getOazaName() {
        return oazaNme;
    }

    public String getTateName() {
        return tateName;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getOpend() {
        return opend;
    }

    public String getOpenh() {
        return openh;
    }

    public Integer getOversea() {
        return oversea;
    }

    public String getTel1() {
        return tel1;
    }

    public String getTel1Rem() {
        return tel1Rem;
    }

    public String getTel2() {
        return tel2;
    }

    public String getTel2Rem() {
        return tel2Rem;
    }

    public String getCloseInformation() {
        return closeInformation;
    }

    public String getCloseRem() {
        return closeRem;
    }

    public String getPriceInformation() {
        return priceInformation;
    }

    public String getPriceRem() {
        return priceRem;
    }

    public String getCardInformation() {
        return cardInformation;
    }

    public String getCardRem() {
        return cardRem;
    }

    public String getParkInformation() {
        return parkInformation;
    }

    public String getParkDaisu() {
        return parkDaisu;
    }

    public String getParkRyokin() {
        return parkRyokin;
    }

    public String getParkRyokinnt() {
        return parkRyokinnt;
    }

    public String getParkRem() {
        return parkRem;
    }

    public String getGenreFilterCode() {
        return genreFilterCode;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public void setSpotNameYomi(String spotNameYomi) {
        this.spotNameYomi = spotNameYomi;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setSpotUrl(String spotUrl) {
        this.spotUrl = spotUrl;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public void setPicUrl3(String picUrl3) {
        this.picUrl3 = picUrl3;
    }

    public void setPicUrl4(String picUrl4) {
        this.picUrl4 = picUrl4;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public void setKiji(String kiji) {
        this.kiji = kiji;
    }

    public void setKenName(String kenName) {
        this.kenName = kenName;
    }

    public void setGunName(String gunName) {
        this.gunName = gunName;
    }

    public void setShiName(String shiName) {
        this.shiName = shiName;
    }

    public void setOazaNme(String oazaNme) {
        this.oazaNme = oazaNme;
    }

    public void setTateName(String tateName) {
        this.tateName = tateName;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setOpend(String opend) {
        this.opend = opend;
    }

    public void setOpenh(String openh) {
        this.openh = openh;
    }

    public void setOversea(Integer oversea) {
        this.oversea = oversea;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public void setTel1Rem(String tel1Rem) {
        this.tel1Rem = tel1Rem;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public void setTel2Rem(String tel2Rem) {
        this.tel2Rem = tel2Rem;
    }

    public void setCloseInformation(String closeInformation) {
        this.closeInformation = closeInformation;
    }

    public void setCloseRem(String closeRem) {
        this.closeRem = closeRem;
    }

    public void setPriceInformation(String priceInformation) {
        this.priceInformation = priceInformation;
    }

    public void setPriceRem(String priceRem) {
        this.priceRem = priceRem;
    }

    public void setCardInformation(String cardInformation) {
        this.cardInformation = cardInformation;
    }

    public void setCardRem(String cardRem) {
        this.cardRem = cardRem;
    }

    public void setParkInformation(String parkInformation) {
        this.parkInformation = parkInformation;
    }

    public void setParkDaisu(String parkDaisu) {
        this.parkDaisu = parkDaisu;
    }

    public void setParkRyokin(String parkRyokin) {
        this.parkRyokin = parkRyokin;
    }

    public void setParkRyokinnt(String parkRyokinnt) {
        this.parkRyokinnt = parkRyokinnt;
    }

    public void setParkRem(String parkRem) {
        this.parkRem = parkRem;
    }

    public void setGenreFilterCode(String genreFilterCode) {
        this.genreFilterCode = genreFilterCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Concatenates kenName, gunName, shiName, oazaNme and tateName in that fixed order with no
     * separator, skipping parts that are null or empty. If kenName is null or empty it is returned
     * unchanged and the other parts are ignored, so the result can be null. Example: kenName "A",
     * gunName null, shiName "B", oazaNme "", tateName "C" gives "ABC"; kenName "" with shiName "B"
     * gives "".
     */
    public String getAddressSpot() {
        String address = kenName;
        // The guard keeps a missing first part from turning into the text "null", which Java
        // string concatenation would produce if address were null when += runs.
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(gunName))
                address += gunName;
            if (!TextUtils.isEmpty(shiName))
                address += shiName;
            if (!TextUtils.isEmpty(oazaNme))
                address += oazaNme;
            if (!TextUtils.isEmpty(tateName))
                address += tateName;
        }
        return address;
    }

    public String getPicUrl(Context context, String mPublishId, String picUrl) {
        if (URLUtil.isValidUrl(picUrl)) {
            return picUrl;
        } else {
            // The working directory path is looked up again on every call, so resolving all four
            // pictures repeats the lookup four times.
            return Util.getSpotImagePath(FileUtil.getWorkingDirectoryPath(context, mPublishId), mPublishId, picUrl);
        }
    }
}
