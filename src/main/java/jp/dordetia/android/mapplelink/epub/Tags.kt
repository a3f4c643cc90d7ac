/*
 * String keys shared within the epub package, where each value repeats its constant's name.
 */
package jp.dordetia.android.mapplelink.epub

const val TAG_APPENDIX_PAGES = "TAG_APPENDIX_PAGES"
const val TAG_BASE_URL = "TAG_BASE_URL"
const val TAG_BOOK = "TAG_BOOK"
const val TAG_DEFAULT_VIEW = "TAG_DEFAULT_VIEW"
const val TAG_DISPLAY_MODE = "TAG_DISPLAY_MODE"
const val TAG_FAVORITE_DISABLE = "TAG_FAVORITE_DISABLE"
const val TAG_FAV_ITEM_LIST = "TAG_FAV_ITEM_LIST"
const val TAG_ISBN_EDITION = "TAG_ISBN_EDITION"
const val TAG_PAGE_INFO = "TAG_PAGE_INFO"
const val TAG_PAGE_INDEX = "TAG_PAGE_INDEX"
const val TAG_PAPER_FLAG = "TAG_PAPER_FLAG"
/**
 * This value is the one exception, because it drops the TAG_ prefix that appears in the constant's
 * name.
 */
const val TAG_PUBLICATION = "PUBLICATION"
const val TAG_RESOURCE_IMAGE_REF = "TAG_RESOURCE_IMAGE_REF"
const val TAG_SPOT_ITEM_LIST = "TAG_SPOT_ITEM_LIST"
