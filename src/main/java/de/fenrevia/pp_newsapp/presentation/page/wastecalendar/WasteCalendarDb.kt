/*
 * Room database holding the waste calendar's dates, streets and tours, with its DAO reached
 * through wasteCalendarDao. Its companion keeps the database name, the schema version and fixed
 * text values. The RECORD_ values match the first field of each line that the load worker parses.
 */
package de.fenrevia.pp_newsapp.presentation.page.wastecalendar

import androidx.room.Database
import androidx.room.RoomDatabase

import wastedata.WasteCalendarDao
import wastedata.WasteDate
import wastedata.WasteStreet
import wastedata.WasteTour

@Database(entities = [WasteDate::class, WasteStreet::class, WasteTour::class], version = WasteCalendarDb.Companion.WASTE_CALENDAR_DB_VERSION, exportSchema = false)
abstract class WasteCalendarDb: RoomDatabase() {

    companion object {
        const val DB_NAME = "waste_calendar_db"
        /**
         * Room requires this number to be raised whenever the entities' schema changes. Because
         * exportSchema is false, no schema file is written for it.
         */
        const val WASTE_CALENDAR_DB_VERSION = 15

        const val RECORD_DATE = "Termin"
        const val RECORD_STREET = "Strassenabschnitt"
        const val RECORD_TOUR = "Abfuhrplan"

        /**
         * Fixed German labels for waste types and pickup periods, kept as text constants.
         */
        const val WASTE_TYPE_GELBERSACK = "Gelber Sack"
        const val WASTE_TYPE_PAPIERABFALL = "Papierabfall"
        const val WASTE_TYPE_RESTABFALL = "Restabfall"
        const val WASTE_TYPE_BIOABFALL = "Bioabfall"
        const val WASTE_PICKUP_PERIOD_WEEKLY = "Woechentlich"
        const val WASTE_PICKUP_PERIOD_QUARTERLY = "Vierwoechentlich"
        const val WASTE_PICKUP_PERIOD_MONTHLY = "Monatlich"
    }

    abstract fun wasteCalendarDao(): WasteCalendarDao


}
