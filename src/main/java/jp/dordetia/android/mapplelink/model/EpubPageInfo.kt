/*
 * Describes one page of an EPUB book, identified by ISBN edition, branch number and page number;
 * Java-serializable, with every field read-only.
 */
package jp.dordetia.android.mapplelink.model

import java.io.Serializable

data class EpubPageInfo(
    val isbnEdition: String,
    val branchNo: String,
    val pageKindCode: String,
    val nombre: String,
    val pageKindName: String,
    val historyKind: String,
    val pageNo: Int
) : Serializable
