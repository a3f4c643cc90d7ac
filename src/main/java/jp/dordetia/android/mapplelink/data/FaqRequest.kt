/*
 * An empty class with no properties, constructor parameters or methods.
 */
package jp.dordetia.android.mapplelink.data

class FaqRequest
