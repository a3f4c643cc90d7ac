/*
 * Maps each user ID kind to a fixed integer code, 0 through 2.
 */
package jp.valnerio.enumurate

/**
 * 異なるSDKでのユーザ識別を関連づける際のパラメータを設定する
 */
enum class UserIdType(val userIdType: Int) {
    /**
     * Beacon Bankにより発行されたIDを使用する場合に指定します。
     */
    BB_USER_ID(0),

    EXTRA1(1),

    EXTRA2(2)
}
