/*
 * Pulls a user id and an agreement timestamp out of library.bb_db by scanning the file's raw
 * bytes, then stores them through BbSettingsDao and UserStatusDao. migrateRealmData drives the
 * work. getRefApiKeyHeader finds a block linked to a match of the API key, and findRef with
 * findHeader follows a two-byte little-endian reference from there. Two 16-bit offsets then lead
 * to two 64-bit values. The helpers share no state; they take the byte array and an index and
 * return -1 or 0 when nothing is found. The file is deleted only after a read that reaches the
 * end.
 */
package jp.valnerio.utils

import android.content.Context
import java.io.File
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.Authorized

class RealmUtil {
    companion object {
        const val TAG = "RealmUtil"

        /**
         * Returns false, leaving the file in place, when the key is empty or a lookup fails;
         * returns true once the settings are flagged as migrated.
         */
        fun migrateRealmData(context: Context, apiKey: String): Boolean {
            LogUtil.d(TAG, "migrateRealmData")
            if (apiKey.isEmpty()) {
                return false
            }
            val filePath = File(context.filesDir, "library.bb_db")
            // A missing file counts as nothing to migrate, so only the migrated flag is written.
            if (!filePath.exists()) {
                LogUtil.d(TAG, "ファイルが存在しない")
                BbSettingsDao.getInstance().setBbSettings(
                    realmDataMigrated = true
                )
                return true
            }
            val byteArray: ByteArray = filePath.readBytes()
            LogUtil.d(TAG, "読み込みバイト数: ${byteArray.size}")

            val idxHeaderRef1 = getRefApiKeyHeader(byteArray, apiKey)
            LogUtil.d(TAG, "idxHeaderRef1: $idxHeaderRef1")
            if (idxHeaderRef1 == -1) {
                return false
            }

            // idxRefheader1 is where the low two bytes of idxHeaderRef1 occur; the four bytes
            // after that position hold the two field offsets read below.
            val idxRefheader1 = findRef(byteArray, idxHeaderRef1)
            val idxHeaderRef2 = findHeader(byteArray, idxRefheader1)
            LogUtil.d(TAG, "idxHeaderRef2: $idxHeaderRef2")
            if (idxHeaderRef2 == -1) {
                return false
            }

            // Each offset is little-endian: bytes 0x34 0x12 give 0x1234 = 4660, and the `and
            // 0xFFFF` clears the sign extension that Short.toInt adds for values above 0x7FFF.
            var idxAgreementHeader = readUShort(byteArray, idxRefheader1 + 2).toInt() and 0xFFFF
            var idxUserIdHeader = readUShort(byteArray, idxRefheader1 + 4).toInt() and 0xFFFF

            LogUtil.d(TAG, "idxAgreementHeader: $idxAgreementHeader")
            LogUtil.d(TAG, "idxUserIdHeader: $idxUserIdHeader")

            // A field is read only if it starts with four 0x41 bytes and a 0x07 and has 16 bytes
            // in range; the value is the 8 bytes after that 8-byte prefix, otherwise 0.
            val agreementTimestamp: ULong = if (isValidLongValue(byteArray, idxAgreementHeader)) {
                idxAgreementHeader += 8
                readULong(byteArray, idxAgreementHeader)
            } else {
                0u
            }
            LogUtil.d(TAG, "agreementTimestamp: $agreementTimestamp")

            val userId: ULong = if (isValidLongValue(byteArray, idxUserIdHeader)) {
                idxUserIdHeader += 8
                readULong(byteArray, idxUserIdHeader)
            } else {
                0u
            }
            LogUtil.d(TAG, "userId: $userId")

            // ULong.toLong keeps the bits, so a stored value above Long.MAX_VALUE arrives as a
            // negative number.
            BbSettingsDao.getInstance().setBbSettings(
                userId = userId.toLong(),
                agreementTimestamp = agreementTimestamp.toLong(),
                realmDataMigrated = true
            )
            // Any nonzero agreement timestamp marks the user as authorized.
            if (agreementTimestamp > 0u) {
                UserStatusDao.getInstance().setUserStatus(
                    authorized = Authorized.AUTHORIZED
                )
            }
            filePath.delete()

            return true
        }

        /**
         * Steps idx backward from offset and returns idx - 3 at the first idx where four 0x41
         * bytes end at one of idx..idx+3; an offset of 0 or less, such as a -1 from findRef,
         * returns -1 at once.
         */
        private fun findHeader(ba: ByteArray, offset: Int): Int {
            var idx = offset
            while (idx > 0) {
                for (i in 0..3) {
                    if (idx + i - 3 >= 0 && idx + i < ba.size &&
                        ba[idx + i].toInt() == 0x41 &&
                        ba[idx + i - 1].toInt() == 0x41 &&
                        ba[idx + i - 2].toInt() == 0x41 &&
                        ba[idx + i - 3].toInt() == 0x41) {
                        return idx - 3
                    }
                }
                idx--
            }
            return -1
        }

        /**
         * Naive forward search in which each character's code is cut to its low byte, so "ab"
         * matches bytes 0x61 0x62; empty text returns offset when offset is at most ba.size.
         */
        private fun findText(ba: ByteArray, offset: Int, text: String): Int {
            LogUtil.d(TAG, "findText ba:${ba.size} offset:${offset} text:${text.length}")
            var idx = offset
            while (idx <= ba.size - text.length) {
                val max = text.length - 1
                if (max < 0) {
                    return idx
                }
                for (i in 0..max) {
                    if (ba[idx + i] != text[i].code.toByte()) {
                        idx++   // 別の文字が出てきたら、最初の文字を1つシフト、
                        break
                    }
                    if (i == max) {     // 回を重ねて最後まで一致したら、
                        return idx      // 戻る
                    }
                }
            }
            return -1
        }

        /**
         * Finds the first little-endian occurrence of offset's low 16 bits, e.g. 0x0312 becomes
         * 0x12 then 0x03, whose header found by findHeader has 0x45 four bytes in; higher bits of
         * offset are ignored.
         */
        private fun findRef(ba: ByteArray, offset: Int): Int {
            val byte1: Byte = (offset and 0xFF).toByte()
            val byte2: Byte = ((offset shr 8) and 0xFF).toByte()

            LogUtil.d(TAG, String.format("offset:%d byte1:%02x byte2:%02x", offset, byte1, byte2))

            for (i in 0 until ba.size - 2) {
                if (ba[i] == byte1 && ba[i + 1] == byte2) {
                    val idxHeader = findHeader(ba, i)
                    LogUtil.d(TAG, "idxHeader:${idxHeader}")
                    LogUtil.d(TAG, String.format("flags: %02x", ba[idxHeader + 4]))
                    if (idxHeader != -1 && ba[idxHeader + 4] == 0x45.toByte()) {
                        return i
                    }
                }
            }
            return -1
        }

        /**
         * Tries each match of the key in turn, resuming 32 bytes past a match that leads nowhere;
         * returns the first header found, or -1 once no match remains.
         */
        private fun getRefApiKeyHeader(ba: ByteArray, apiKey: String): Int {
            var idxRefHeader = -1
            var idxStart = 0
            while (true) {
                val idxApiKey = findText(ba, idxStart, apiKey)
                LogUtil.d(TAG, "idxApiKey: ${idxApiKey}")
                if (idxApiKey == -1) {
                    // ApiKeyがなくなったら、idxRefHeaderを返す
                    return idxRefHeader
                }
                // ApiKeyの前半を見つける
                val idxHeaderApiKey = findHeader(ba, idxApiKey)
                LogUtil.d(TAG, "idxHeaderApiKey: ${idxHeaderApiKey}")
                if (idxHeaderApiKey == -1) {
                    // 見つからないのは何かおかしい
                    idxStart = idxApiKey + 32
                    continue
                }
                // ApiKeyの後半のrefを探す
                val idxRef = findRef(ba, idxHeaderApiKey)
                // ApiKeyの後半を見つける
                idxRefHeader = findHeader(ba, idxRef)
                LogUtil.d(TAG, "idxRefHeader: $idxRefHeader")
                if (idxRefHeader != -1) {
                    return idxRefHeader
                }

                idxStart = idxApiKey + 32
            }
        }

        /**
         * Returns 0 when the second byte lies past the end, the same result as a stored zero.
         */
        private fun readUShort(ba: ByteArray, offset: Int): Short {
            if (ba.size <= offset + 1) {
                return 0
            }
            LogUtil.d(TAG, String.format("readUShort %02x%02x", ba[offset + 1], ba[offset]))
            return ((ba[offset + 1].toInt() shl 8 and 0xFF00) + (ba[offset].toInt() and 0xFF)).toShort()
        }

        /**
         * The offset + 15 bound ensures that readULong, called at offset + 8, has all 8 bytes in
         * range.
         */
        private fun isValidLongValue(ba: ByteArray, offset: Int): Boolean {
            return ba.size > offset + 15
                    && ba[offset] == 0x41.toByte() && ba[offset + 1] == 0x41.toByte()
                    && ba[offset + 2] == 0x41.toByte() && ba[offset + 3] == 0x41.toByte()
                    && ba[offset + 4] == 0x07.toByte()
        }

        private fun readULong(ba: ByteArray, offset: Int): ULong {
            if (ba.size <= offset + 7) {
                return 0u
            }
            LogUtil.d(TAG, String.format("readLong %02x%02x%02x%02x %02x%02x%02x%02x",
                ba[offset+7], ba[offset+6], ba[offset+5], ba[offset+4],
                ba[offset+3], ba[offset+2], ba[offset+1], ba[offset]))
            // Little-endian assembly where each mask clears the sign extension of a negative byte,
            // so bytes 01 00 00 00 00 00 00 00 give 1 and FF in the last byte gives
            // 0xFF00000000000000.
            return ((ba[offset+7].toULong() shl 56) and 0xFFFFFFFF00000000uL) +
                ((ba[offset+6].toULong() shl 48) and 0x00FF000000000000uL) +
                ((ba[offset+5].toULong() shl 40) and 0x0000FF0000000000uL) +
                ((ba[offset+4].toULong() shl 32) and 0x000000FF00000000uL) +
                ((ba[offset+3].toULong() shl 24) and 0x00000000FF000000uL) +
                ((ba[offset+2].toULong() shl 16) and 0x0000000000FF0000uL) +
                ((ba[offset+1].toULong() shl 8) and 0x000000000000FF00uL) +
                ((ba[offset].toULong() and 0x00000000000000FFuL))
        }
    }
}
