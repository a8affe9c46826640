package wastedata

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One street section (a "Strassenabschnitt" record) and the tour that serves it. With a weekly
 * pickup the two week numbers are null.
 */
@Entity(tableName = "WasteAddress")
data class WasteStreet(
    @ColumnInfo(name = "street_name") val streetName: String?,
    @ColumnInfo(name = "street_type") val streetType: String?,
    @ColumnInfo(name = "tour_id") val tourId: String?,
    @ColumnInfo(name = "order_in_tour") val orderInTour: Int?,
    @ColumnInfo(name = "odd_or_even") val oddOrEven: String?,
    @ColumnInfo(name = "is_weekly_pickup") val isWeeklyPickup: Boolean?,
    @ColumnInfo(name = "weekly_pickup_week0") val weeklyPickupWeek0: Int?,
    @ColumnInfo(name = "weekly_pickup_week1") val weeklyPickupWeek1: Int?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
