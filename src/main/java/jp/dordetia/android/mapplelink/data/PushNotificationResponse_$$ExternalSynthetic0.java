/*
 * Declares an empty public class with no fields or methods.
 */
package jp.dordetia.android.mapplelink.data;

public /* synthetic */ class PushNotificationResponse_$$ExternalSynthetic0 {
}
