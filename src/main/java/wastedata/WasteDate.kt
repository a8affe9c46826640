package wastedata

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One pickup date (a "Termin" record): the tour it belongs to, and the date as yyyy-MM-dd.
 */
@Entity(tableName = "WasteDate")
data class WasteDate(
    @ColumnInfo(name = "tour_id") val description: String?,
    @ColumnInfo(name = "pickup_date") val date: String?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
