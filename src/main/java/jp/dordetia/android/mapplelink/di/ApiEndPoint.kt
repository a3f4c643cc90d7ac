/*
 * Absolute HTTPS URLs for the backend REST API, grouped by feature: customer account, books,
 * information and FAQ, search, my area, favorites, subscription, and trip notes with clips and
 * plans. As const vals they are inlined at each use site, so callers must be recompiled when a URL
 * changes. Most URLs end in a slash, but the subscription restore, book_list, item_list, receipt
 * and registlog URLs do not, which matters to any code that appends a path segment or query.
 */
package jp.dordetia.android.mapplelink.di

object ApiEndPoint {
	/**
	 * Customer account endpoints from startup through edit_email all share the api/customer/
	 * prefix, except enquiry and QR code mail.
	 */
	const val ENDPOINT_STARTUP = "https://api.travelguide.example/api/customer/startup/"
	const val ENDPOINT_SEND_ENQUIRY = "https://api.travelguide.example/api/enquiry_mail/"
	const val ENDPOINT_SEND_QR_CODE = "https://api.travelguide.example/api/qr_code_mail/"
	const val ENDPOINT_LOGIN = "https://api.travelguide.example/api/customer/login/"
	const val ENDPOINT_LOGOUT = "https://api.travelguide.example/api/customer/logout/"
	const val ENDPOINT_PROFILE = "https://api.travelguide.example/api/customer/profile/"
	const val ENDPOINT_CHANGE_PASS = "https://api.travelguide.example/api/customer/cpass/"
	const val ENDPOINT_CHANGE_EMAIL = "https://api.travelguide.example/api/customer/edit_email/"
	const val ENDPOINT_GET_LIST_BOOK = "https://api.travelguide.example/api/book/list/"
	const val ENDPOINT_GET_LIST_AREA = "https://api.travelguide.example/api/book/area/list/"
	const val ENDPOINT_GET_LIST_SERIES = "https://api.travelguide.example/api/book/series/list/"
	/**
	 * The NOTIFICATION constants point at the my_page_profile/information paths, detail via
	 * retrieve and list via list.
	 */
	const val ENDPOINT_GET_NOTIFICATION_DETAIL = "https://api.travelguide.example/api/my_page_profile/information/retrieve/"
	const val ENDPOINT_GET_LIST_FAQ = "https://api.travelguide.example/api/my_page_profile/faq/list/"
	const val ENDPOINT_GET_LIST_NOTIFICATION = "https://api.travelguide.example/api/my_page_profile/information/list/"
	/**
	 * Facebook ID confirmation lives under its own api/facebook/ prefix, apart from the customer
	 * login paths.
	 */
	const val ENDPOINT_CONFIRMATIONFACEBOOKID = "https://api.travelguide.example/api/facebook/confirmation/"
	const val ENDPOINT_GET_LIST_SEARCH_TOP = "https://api.travelguide.example/api/search/top/"
	const val ENDPOINT_SEARCH_ARTICLE_SPOT = "https://api.travelguide.example/api/cover_story/article_spot/acquisition/"
	const val ENDPOINT_GET_LIST_AREA_SELECT = "https://api.travelguide.example/api/search/area/"
	const val ENDPOINT_GET_LIST_GENRE_SELECT = "https://api.travelguide.example/api/search/genre/"
	/**
	 * ENDPOINT_GET_LIST_SPOT and ENDPOINT_GET_LIST_ARTICLE hold the same URL, so both send
	 * requests to search/article/; spot search by its own path uses SEARCH_SPOT below.
	 */
	const val ENDPOINT_GET_LIST_SPOT = "https://api.travelguide.example/api/search/article/"
	const val ENDPOINT_GET_LIST_ARTICLE = "https://api.travelguide.example/api/search/article/"
	const val SEARCH_SPOT = "https://api.travelguide.example/api/search/spot/"
	const val ENDPOINT_GET_LIST_MY_AREA = "https://api.travelguide.example/api/my_area/read/"
	const val ENDPOINT_CREATE_MY_AREA = "https://api.travelguide.example/api/my_area/create/"
	const val ENDPOINT_UPDATE_FAVOURITE = "https://api.travelguide.example/api/favorite/member_favorite/create/"
	const val ENDPOINT_DELETE_FAVOURITE = "https://api.travelguide.example/api/favorite/member_favorite/delete/"
	const val ENDPOINT_GET_LIST_FAVOURITE = "https://api.travelguide.example/api/favorite/member_favorite/list/"
	const val ENDPOINT_GET_LIST_FOLDER_FAVORITE = "https://api.travelguide.example/api/favorite/folder/acquisition/"
	/**
	 * Restore and receipt end in the android platform segment with no trailing slash;
	 * member_status is the only subscription URL here that ends in a slash.
	 */
	const val ENDPOINT_SUBSCRIPTION_RESTORE = "https://api.travelguide.example/api/subscription/restore/android"
	const val ENDPOINT_SUBSCRIPTION_BOOK_LIST = "https://api.travelguide.example/api/subscription/book_list"
	const val ENDPOINT_SUBSCRIPTION_ITEM_LIST = "https://api.travelguide.example/api/subscription/item_list"
	const val ENDPOINT_SUBSCRIPTION_RECEIPT = "https://api.travelguide.example/api/subscription/receipt/android"
	const val ENDPOINT_SUBSCRIPTION_MEMBER_STATUS = "https://api.travelguide.example/api/subscription/member_status/"
	const val ENDPOINT_SUBSCRIPTION_REGISTLOG = "https://api.travelguide.example/api/subscription/registlog"
	/**
	 * The TRIPNOTE constants map to the tabinote path segment, with create and update combined in
	 * single create_update endpoints.
	 */
	const val ENDPOINT_TRIPNOTE_LIST = "https://api.travelguide.example/api/tabinote/list/"
	const val ENDPOINT_TRIPNOTE_MEMO_LIST = "https://api.travelguide.example/api/tabinote/memo/list/"
	const val ENDPOINT_TRIPNOTE_MEMO_UPDATE = "https://api.travelguide.example/api/tabinote/memo/create_update/"
	const val ENDPOINT_TRIPNOTE_UPDATE = "https://api.travelguide.example/api/tabinote/create_update/"
	const val ENDPOINT_TRIPNOTE_DETAIL = "https://api.travelguide.example/api/tabinote/detail/"
	const val ENDPOINT_TRIPNOTE_MEMO_DETAIL = "https://api.travelguide.example/api/tabinote/memo/detail/"
	const val ENDPOINT_TRIPNOTE_CLIP_LIST = "https://api.travelguide.example/api/tabinote/clip/list/"
	const val ENDPOINT_TRIPNOTE_CLIP_UPDATE = "https://api.travelguide.example/api/tabinote/clip/create_update/"
	const val ENDPOINT_TRIPNOTE_CLIP_DELETE = "https://api.travelguide.example/api/tabinote/clip/delete/"
	const val ENDPOINT_TRIPNOTE_CLIP_PLAN_LIST = "https://api.travelguide.example/api/tabinote/clip/plan/list/"
	const val ENDPOINT_TRIPNOTE_CLIP_PLAN_LIST_UPDATE = "https://api.travelguide.example/api/tabinote/clip/plan/list/update/"
	const val ENDPOINT_TRIPNOTE_CLIP_PLAN_UPDATE = "https://api.travelguide.example/api/tabinote/clip/plan/create_update/"
	const val ENDPOINT_TRIPNOTE_MAP_SPOT_LIST = "https://api.travelguide.example/api/tabinote/map/spot/list/"
	const val ENDPOINT_TRIPNOTE_CLIP_PLAN_ADDITION = "https://api.travelguide.example/api/tabinote/clip/plan/addition/"
	/**
	 * The path spells the segment registed while the constant names say REGISTERED, so a search by
	 * URL path has to use registed.
	 */
	const val ENDPOINT_TRIPNOTE_CLIP_REGISTERED_UPDATE = "https://api.travelguide.example/api/tabinote/clip/registed/create_update/"
	const val ENDPOINT_TRIPNOTE_CLIP_REGISTERED_ADDITION = "https://api.travelguide.example/api/tabinote/clip/registed/addition/"
	const val ENDPOINT_TRIPNOTE_CLIP_REGISTERED_COUNT = "https://api.travelguide.example/api/tabinote/clip/registed/count/"
	const val ENDPOINT_TRIPNOTE_CLIP_REGISTERED_LIST = "https://api.travelguide.example/api/tabinote/clip/registed/list/"
	/**
	 * The multi variant adds multi/ to the registed create_update path.
	 */
	const val ENDPOINT_TRIPNOTE_CLIP_REGISTERED_UPDATE_MULTI = "https://api.travelguide.example/api/tabinote/clip/registed/create_update/multi/"
}
