/*
 * Room access to spot details: a suspend replace-insert and a LiveData list that emits again
 * whenever the SpotDetailEntity table changes.
 */
package jp.dordetia.android.mapplelink.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.dordetia.android.mapplelink.db.entity.SpotDetailEntity

@Dao
interface SpotDetailDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSpotDetails(spotDetailEntity: SpotDetailEntity?)

    @Query("SELECT * FROM SpotDetailEntity")
    fun getSpotDetails(): LiveData<List<SpotDetailEntity>>
}
