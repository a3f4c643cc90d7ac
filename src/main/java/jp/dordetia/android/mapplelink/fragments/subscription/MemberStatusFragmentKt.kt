package jp.dordetia.android.mapplelink.fragments.subscription

/**
 * Argument key constants, visible only within this file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
