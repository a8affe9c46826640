/*
 * Reads the bundled semicolon-separated waste calendar resource line by line and turns each
 * recognised record into a tour, date or street entity. Only after the whole file has parsed does
 * it write them through the DAO and set a preference flag. doWork fetches the DAO and preference
 * store from the app component before loadCalendarData runs, so both lateinit fields are set
 * before use. Any read or parse failure returns Result.failure before anything is inserted.
 */
package de.fenrevia.pp_newsapp.presentation.page.wastecalendar

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import preferences.PreferenceStore

import de.fenrevia.pp_newsapp.App
import de.fenrevia.pp_newsapp.R
import de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteCalendarDb.Companion.RECORD_DATE
import de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteCalendarDb.Companion.RECORD_STREET
import de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteCalendarDb.Companion.RECORD_TOUR

import wastedata.WasteCalendarDao
import wastedata.WasteDate
import wastedata.WasteStreet
import wastedata.WasteTour

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class WasteCalendarDbLoadWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private lateinit var wasteCalendarDao: WasteCalendarDao
    private lateinit var prefs: PreferenceStore

    /**
     * WorkManager runs this on a background thread, so the blocking file reads and DAO inserts
     * stay off the main thread.
     */
    override fun doWork(): Result {
        wasteCalendarDao = App.getComponent().dataModule.wasteCalendarDb.wasteCalendarDao()
        prefs = App.getComponent().dataModule.sharedPreferencesModule

        return loadCalendarData()
    }

    private fun loadCalendarData(): Result {
        var dateFormat = DateTimeFormatter.ofPattern("ddMMyyyy", Locale.GERMAN)

        val tours = ArrayList<WasteTour>()
        val dates = ArrayList<WasteDate>()
        val addresses = ArrayList<WasteStreet>()

        try {
            // raw resource with the semicolon separated waste calendar records
            val inputStream: InputStream = App.getApplication().resources.openRawResource(R.raw.waste_calendar)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))

            var retval: Result? = null

            try {
                do {
                    val line = bufferedReader.readLine()
                    if (line == null) {
                        break
                    }
                    // Trailing empty fields are dropped, so "A;;B;;" yields [A, "", B], and the
                    // size checks below count only up to the last non-empty field.
                    val record = Regex(";").split(line).dropLastWhile { it.isEmpty() }.toTypedArray()

                    // Empty lines, lines with an unknown first field, and records too short for their
                    // type, are skipped without error.
                    when (record.getOrNull(0)) {
                        RECORD_DATE ->
                            if (record.size > 3) {
                                var dateString = record[3]
                                // A seven-character date lacks the leading zero of its day, and
                                // padding it gives the eight digits that ddMMyyyy needs. The
                                // parsed date is stored as LocalDate.toString, which is
                                // yyyy-MM-dd.
                                if (dateString.length == 7) {
                                    dateString = "0$dateString"
                                }
                                val date = LocalDate.parse(dateString, dateFormat)
                                dates.add(WasteDate(description = record[1], date = date.toString()))
                            }
                        // This needs at least nine fields. A non-numeric field 6 throws
                        // NumberFormatException, which reaches the outer catch and fails the whole
                        // load.
                        RECORD_STREET ->
                            if (record.size > 8) {
                                val isWeeklyPickup = record[8] == "Alle"
                                addresses.add(
                                    WasteStreet(
                                        streetName = record[1],
                                        streetType = record[4],
                                        tourId = record[5],
                                        orderInTour = record[6].toInt(),
                                        oddOrEven = record[7],
                                        isWeeklyPickup = isWeeklyPickup,
                                        weeklyPickupWeek0 = if (isWeeklyPickup || record.size <= 9) null else record[9].toIntOrNull(),
                                        weeklyPickupWeek1 = if (isWeeklyPickup || record.size <= 10) null else record[10].toIntOrNull()
                                    )
                                )
                            }
                        // Only fields 1, 6 and 8 are kept, though the size check still demands
                        // nine fields.
                        RECORD_TOUR ->
                            if (record.size > 8) {
                                tours.add(
                                    WasteTour(
                                        id = record[1],
                                        day = record[6],
                                        wasteType = record[8]
                                    )
                                )
                            }
                    }
                } while (true)
            } catch (e: IOException) {
                e.printStackTrace()
                // Only a read error sets retval. Parse exceptions skip this catch, still close the
                // reader in finally, and end up in the outer catch, which returns failure.
                retval = Result.failure()
            } finally {
                try {
                    bufferedReader.close()
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            if (retval != null) {
                return retval
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }

        // Inserts run only after parsing succeeds: tours first, then dates, then addresses. They
        // sit outside the try, so a DAO exception is not turned into Result.failure here.
        for (tour in tours) {
            wasteCalendarDao.insertTour(tour)
        }
        for (date in dates) {
            wasteCalendarDao.insertDate(date)
        }
        for (address in addresses) {
            wasteCalendarDao.insertAddress(address)
        }

        // This flag is set only after every insert has returned.
        prefs.putBooleanSynchronously("key_waste_calendar_loaded_successfully", true)

        return Result.success()
    }

}
