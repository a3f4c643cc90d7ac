// Stand-in for the Altetra SDK's credentials interface (see AltetraSdk).
package com.altetra.cxensesdk

/**
 * The account the SDK signs event pushes with.
 */
interface CredentialsProvider {
    fun getUsername(): String?

    fun getApiKey(): String?

    fun getDmpPushPersistentId(): String?
}
