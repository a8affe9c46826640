package wastedata

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One collection tour (an "Abfuhrplan" record): its id, its pickup period and the waste it collects.
 */
@Entity(tableName = "WasteTour")
data class WasteTour(
    @ColumnInfo(name = "tour_id") val id: String?,
    @ColumnInfo(name = "waste_period") val day: String?,
    @ColumnInfo(name = "waste_type") val wasteType: String?
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0
}
