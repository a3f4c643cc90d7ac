/*
 * Holds one user-agent string in a mutable record that defaults to empty.
 */
package jp.valnerio.entities.local

data class LocalUserAgentLog(
    var useragent: String = ""
)
