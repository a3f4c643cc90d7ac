/*
 * Contract through which epub code asks its host to open a spot's detail by mgCd.
 */
package jp.dordetia.android.mapplelink.epub

interface EPubNavigator {
   fun openSpotDetail(mgCd: String);
}
