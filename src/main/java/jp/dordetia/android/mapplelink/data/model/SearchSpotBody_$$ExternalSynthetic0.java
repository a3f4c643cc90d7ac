/*
 * Declares an empty public class with no fields or methods.
 */
package jp.dordetia.android.mapplelink.data.model;

public /* synthetic */ class SearchSpotBody_$$ExternalSynthetic0 {
}
