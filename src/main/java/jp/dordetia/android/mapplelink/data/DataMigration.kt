package jp.dordetia.android.mapplelink.data
