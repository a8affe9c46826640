package wastedata

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WasteCalendarDao {

    @Insert
    fun insertTour(tour: WasteTour)

    @Insert
    fun insertDate(date: WasteDate)

    @Insert
    fun insertAddress(address: WasteStreet)

    /**
     * The tours that serve any section of the street.
     */
    @Query("SELECT * FROM WasteTour WHERE tour_id IN (SELECT tour_id FROM WasteAddress WHERE street_name = :streetName)")
    fun getToursForStreet(streetName: String): List<WasteTour>

    /**
     * The tour's pickup dates from the given day (yyyy-MM-dd) on, earliest first.
     */
    @Query("SELECT * FROM WasteDate WHERE tour_id = :tourId AND pickup_date >= :fromDate ORDER BY pickup_date")
    fun getDatesFrom(tourId: String, fromDate: String): List<WasteDate>
}
