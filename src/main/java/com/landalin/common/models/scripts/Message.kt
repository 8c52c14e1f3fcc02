/*
 * Models an XML message element: its text and a raw datetime string. The date is parsed lazily
 * with PARSE_DATE_FORMAT, and a short day-and-month form of it is stored in dateString. The Parcel
 * carries only the text and the raw string, so a restored Message parses again on its first date
 * access. dateString stays empty until date has been read, so callers must read date before using
 * dateString.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import java.text.SimpleDateFormat
import java.util.Date

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "message", strict = false)
class Message(
    @field:Attribute(name = "text")
    var text: String,
    @field:Attribute(name = "datetime")
    private var datetimeStr: String
) : Parcelable {
    /**
     * Set only as a side effect of the lazy initializer of date.
     */
    var dateString: String = ""

    // Parses datetimeStr on first access and fills dateString with its display form
    val date: Date? by lazy {
        // toDate gives null when the string does not match yyyy-MM-dd HH:mm:ss; for example,
        // "12:00" alone gives null. In that case date is null and dateString ends up empty.
        val parsedDate = datetimeStr.toDate(PARSE_DATE_FORMAT)
        // A parsed date is formatted with "d MMM", giving the day number and a short month name in
        // the default locale. A null date gives an empty string.
        var dateStr = parsedDate?.let { SimpleDateFormat(SHOW_DATE_FORMAT).format(it) } ?: ""
        if (!dateStr.contains("")) {
            dateStr = SimpleDateFormat(SHOW_DATE_FORMAT_DOT).format(parsedDate ?: "")
        }
        dateString = dateStr
        parsedDate
    }

    constructor() : this("", "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(datetimeStr)
    }

    companion object {
        const val PARSE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        const val SHOW_DATE_FORMAT = "d MMM"
        const val SHOW_DATE_FORMAT_DOT = "d MMM."

        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            // Reads text and then the raw datetime, in write order. date is not computed here.
            override fun createFromParcel(parcel: Parcel): Message {
                return Message(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }
}
