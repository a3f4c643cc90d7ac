/*
 * Loads optional UI customization from the app's bundled bbui.json asset and turns it into a
 * UiModel holding Terms (terms-dialog styling) and RichPush (close-button styling).
 * parseJsonIfNeeds first reads the whole asset as text, then parses it with JSONObject and fills
 * each model field through LibraryUtil lookups. Any failure in either phase is logged as a warning
 * and yields null, so callers get a fully built model or nothing. No state is kept between calls,
 * so each call rereads and reparses the file.
 */
package jp.valnerio.logic.ui

import android.content.Context
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

class UiUtil {

    companion object {
        const val TAG = "UiUtil"
        const val UI_FILE_NAME = "bbui.json"

        // assetsのbbui.jsonからUI設定を読み込む
        internal fun parseJsonIfNeeds(context: Context): UiModel? {
            val assetManager = context.resources.assets
            // If the asset cannot be opened or read, for example because it is absent, the method
            // logs and returns null before any parsing; use closes the reader either way.
            val jsonAsString = try {
                assetManager.open(UI_FILE_NAME).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                LogUtil.w(TAG, e)
                LogUtil.w(TAG, "$UI_FILE_NAME ERROR: ${e.message}")
                return null
            }
            // getJSONObject throws when "terms" or "rich_push" is missing or not an object, so one
            // bad section discards the whole model rather than returning a partial one.
            try {
                LogUtil.d(TAG, "$UI_FILE_NAME:[${jsonAsString}]")
                val jsonObject = JSONObject(jsonAsString)

                // term json
                val termsJson = jsonObject.getJSONObject("terms")
                // JSON keys are snake_case forms of the property names, for example title_bg_color
                // fills titleBgColor.
                val termsModel = Terms(
                    titleBgColor = LibraryUtil.getJsonString(termsJson, "title_bg_color"),
                    titleTextColor = LibraryUtil.getJsonString(termsJson, "title_text_color"),
                    titleTextSize = LibraryUtil.getJsonInt(termsJson, "title_text_size"),
                    agreeBgColor = LibraryUtil.getJsonString(termsJson, "agree_bg_color"),
                    agreeTextColor = LibraryUtil.getJsonString(termsJson, "agree_text_color"),
                    notAgreeBgColor = LibraryUtil.getJsonString(termsJson, "not_agree_bg_color"),
                    notAgreeTextColor = LibraryUtil.getJsonString(termsJson, "not_agree_text_color"),
                    buttonTextSize = LibraryUtil.getJsonInt(termsJson, "button_text_size"),
                    contentBgColor = LibraryUtil.getJsonString(termsJson, "content_bg_color"),
                    contentTextColor = LibraryUtil.getJsonString(termsJson, "content_text_color"),
                    contentTextSize = LibraryUtil.getJsonInt(termsJson, "content_text_size"),
                    scrollTextColor = LibraryUtil.getJsonString(termsJson, "scroll_text_color"),
                    scrollTextBgColor = LibraryUtil.getJsonString(termsJson, "scroll_text_bg_color"),
                    scrollTextSize = LibraryUtil.getJsonInt(termsJson, "scroll_text_size")
                )

                // Rich Push
                val richPushJson = jsonObject.getJSONObject("rich_push")
                val richPushModel = RichPush(
                    closeBgColor = LibraryUtil.getJsonString(richPushJson, "close_bg_color"),
                    closeTextColor = LibraryUtil.getJsonString(richPushJson, "close_text_color"),
                    buttonTextSize = LibraryUtil.getJsonInt(richPushJson, "button_text_size")
                )

                return UiModel(termsModel, richPushModel)
            } catch (e: Exception) {
                LogUtil.w(TAG, e)
                LogUtil.w(TAG, "$UI_FILE_NAME ERROR: ${e.message}")
            }
            // Reached only after the catch above, since success returns earlier.
            return null
        }
    }
}
