package jp.valnerio.logic.ui

/**
 * UI customisation read from the app's assets (bbui.json).
 */
data class UiModel(
    val terms: Terms?,
    val richPush: RichPush?,
)
