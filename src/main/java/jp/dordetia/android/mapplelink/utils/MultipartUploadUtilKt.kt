package jp.dordetia.android.mapplelink.utils
