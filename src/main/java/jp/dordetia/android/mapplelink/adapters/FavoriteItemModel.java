/*
 * Holds one favourite entry, either filled by Gson from the server's JSON field names or built
 * locally by three transform factories. Each factory converts a different source into a model of
 * type spot: a map bookmark, a map spot plus its publish ID, or a stored FavoriteItem. Each copies
 * the source's code into mgCd and passes its photo through getPicUrl. getPicUrl keeps values that
 * are already URLs and otherwise resolves the photo name into a path under the publish ID's
 * working directory.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.webkit.URLUtil;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil;
import jp.dordetia.android.mapplelink.activity.winker_map.Util;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo;
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo;
import jp.dordetia.android.mapplelink.data.FavoriteItem;

public class FavoriteItemModel {

    @SerializedName("member_favorite_id")
    private int memberFavId;

    @SerializedName("sort")
    private int sort;

    @SerializedName("type")
    private String type;

    @SerializedName("icon")
    private String icon;

    @SerializedName("location")
    private String location;

    @SerializedName("title")
    private String title;

    @SerializedName("memo")
    private String memo;

    @SerializedName("article_id")
    private String articleId;

    @SerializedName("article_title")
    private String articleTitle;

    @SerializedName("article_feature_image")
    private String articleFeatureImage;

    @SerializedName("mg_cd")
    private String mgCd;

    @SerializedName("exp_guides_copy")
    private String expGuidesCopy;

    @SerializedName("exp_guides_pic_url1")
    private String expGuidesPicUrl1;

    @SerializedName("poi_name")
    private String poiName;

    @SerializedName("genre_filter_code")
    private Integer genreFilterCode;

    /**
     * Set by the factories from the publish or ISBN edition ID, the same ID they pass to getPicUrl
     * to locate the image directory.
     */
    private String publicId;

    /**
     * Starts as an empty map and getBannerMap returns this same map object, so callers fill it in
     * place.
     */
    private Map<String, String> bannerMap = new HashMap<>();

    public int getMemberFavId() {
        return memberFavId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMemo() {
        return memo;
    }

    public String getIcon() {
        return icon;
    }

    public int getSort() {
        return sort;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleFeatureImage() {
        return articleFeatureImage;
    }

    public String getMgCd() {
        return mgCd;
    }

    public String getExpGuidesCopy() {
        return expGuidesCopy;
    }

    public String getExpGuidesPicUrl1() {
        return expGuidesPicUrl1;
    }

    public Integer getGenreFilterCode() {
        return genreFilterCode;
    }

    public String getLocation() {
        return location;
    }

    public String getPublicId() {
        return publicId;
    }

    public Map<String, String> getBannerMap() {
        return bannerMap;
    }

    public void setMemberFavId(int memberFavId) {
        this.memberFavId = memberFavId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleFeatureImage(String articleFeatureImage) {
        this.articleFeatureImage = articleFeatureImage;
    }

    public void setMgCd(String mgCd) {
        this.mgCd = mgCd;
    }

    public void setExpGuidesCopy(String expGuidesCopy) {
        this.expGuidesCopy = expGuidesCopy;
    }

    public void setExpGuidesPicUrl1(String expGuidesPicUrl1) {
        this.expGuidesPicUrl1 = expGuidesPicUrl1;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setGenreFilterCode(Integer genreFilterCode) {
        this.genreFilterCode = genreFilterCode;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    /**
     * In the bookmark conversion the spot ID becomes mgCd as text, and the spot name fills title,
     * copy and POI name alike; sort and memberFavId stay 0.
     */
    public static FavoriteItemModel transform(Context context, BookmarkVo data) {
        FavoriteItemModel memberFavoriteModel = new FavoriteItemModel();
        memberFavoriteModel.setType("spot");

        memberFavoriteModel.setMgCd(String.valueOf(data.getSpotId()));
        memberFavoriteModel.setExpGuidesPicUrl1(getPicUrl(context, data.getPublishId(), data.getPhotoName()));
        memberFavoriteModel.setMemo(data.getMemo());
        memberFavoriteModel.setTitle(data.getSpotName());
        memberFavoriteModel.setExpGuidesCopy(data.getSpotName());
        memberFavoriteModel.setPoiName(data.getSpotName());
        memberFavoriteModel.setGenreFilterCode(data.getGenre());
        memberFavoriteModel.setPublicId(data.getPublishId());

        return memberFavoriteModel;
    }

    /**
     * The publish ID comes from the caller and serves both as publicId and for the image path; a
     * null first photo is replaced with an empty string before the path is built.
     */
    public static FavoriteItemModel transform(Context context, SpotVo data, String publishId) {
        FavoriteItemModel memberFavoriteModel = new FavoriteItemModel();
        memberFavoriteModel.setType("spot");

        memberFavoriteModel.setMgCd(String.valueOf(data.getMgdCode()));
        memberFavoriteModel.setExpGuidesPicUrl1(getPicUrl(context, publishId, (data.getgPhoto1() != null) ? data.getgPhoto1() : ""));
        memberFavoriteModel.setMemo(data.getText());
        memberFavoriteModel.setTitle(data.getName());
        memberFavoriteModel.setExpGuidesCopy(data.getName());
        memberFavoriteModel.setPoiName(data.getName());
        memberFavoriteModel.setGenreFilterCode(data.getGenre());
        memberFavoriteModel.setPublicId(publishId);

        return memberFavoriteModel;
    }

    /**
     * The stored-favourite conversion copies only the fields that are non-null, so absent values
     * stay null instead of becoming the text "null"; the ISBN edition serves as the publish ID.
     */
    public static FavoriteItemModel transform(Context context, FavoriteItem data) {
        FavoriteItemModel memberFavoriteModel = new FavoriteItemModel();
        memberFavoriteModel.setType("spot");

        if (data.getMgCd() != null) memberFavoriteModel.setMgCd(String.valueOf(data.getMgCd()));
        if (data.getExpGuidesPicUrl1() != null) memberFavoriteModel.setExpGuidesPicUrl1(getPicUrl(context, data.getIsbnEdition(), String.valueOf(data.getExpGuidesPicUrl1())));
        if (data.getMemo() != null) memberFavoriteModel.setMemo(String.valueOf(data.getMemo()));
        if (data.getTitle() != null) memberFavoriteModel.setTitle(String.valueOf(data.getTitle()));
        if (data.getExpGuidesCopy() != null) memberFavoriteModel.setExpGuidesCopy(String.valueOf(data.getExpGuidesCopy()));
        memberFavoriteModel.setPoiName(data.getPoiName());
        // The icon carries the genre code as text: an icon of 3 gives 3, while a null icon becomes
        // the string "null", fails to parse and yields 0, as does any non-numeric icon.
        try {
            memberFavoriteModel.setGenreFilterCode(Integer.parseInt(String.valueOf(data.getIcon())));
        } catch (Exception e) {
            memberFavoriteModel.setGenreFilterCode(0);
        }
        memberFavoriteModel.setPublicId(data.getIsbnEdition());
        // Null sort and member favourite IDs fall back to 0 because the model stores them as
        // primitives.
        memberFavoriteModel.setSort(data.getSort() != null ? data.getSort() : 0);
        memberFavoriteModel.setMemberFavId(data.getMemberFavoriteId() != null ? data.getMemberFavoriteId() : 0);

        return memberFavoriteModel;
    }

    /**
     * A valid URL is returned unchanged; anything else is treated as a file name and joined by
     * Util.getSpotImagePath with the working directory for mPublishId.
     */
    public static String getPicUrl(Context context, String mPublishId, String picUrl) {
        if(URLUtil.isValidUrl(picUrl)) {
            return picUrl;
        } else {
            return Util.getSpotImagePath(FileUtil.getWorkingDirectoryPath(context, mPublishId), mPublishId, picUrl);
        }
    }
}
