package app.helper

import com.tencent.mm.picker.base.adapter.WheelAdapter
import java.util.Calendar

/**
 * The days offered by the log-upload date wheel (SettingFeedBackUploadActivity): the day before
 * yesterday, yesterday and today, as "year-month-day" (month and day unpadded, e.g. "2026-3-5").
 * Item i lies 2 - i days back, so the wheel's default item 2 is today; the upload click reads
 * [dates] at the wheel's current item and pads month and day itself.
 */
class DateAdapter : WheelAdapter<String> {
    val dates: List<String> = (2 downTo 0).map { daysBack ->
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_YEAR, -daysBack)
        "" + day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH)
    }

    override fun getItemsCount(): Int = dates.size

    override fun getItem(index: Int): String = dates[index]
}
