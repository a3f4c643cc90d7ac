package jp.valnerio.enumurate

/**
 * NORMAL asks with two buttons (positive and negative); POPUP only shows a message with a close
 * button.
 */
enum class DialogStyle {
    NORMAL,
    POPUP
}
