/*
 * Supplies a fixed, read-only catalogue of timezone choices as TimezoneUi values, each built from
 * an offset string, a whole number of minutes and a display name. The list is created once, when
 * the object is first used, and is shared by every reader. The minutes can be read back from the
 * string: hours times 60 plus minutes, with the sign flipped for most entries.
 */
package io.evsavan.zalravio.cameraControls.util

import io.evsavan.zalravio.cameraControls.model.TimezoneUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds only the one list, so any caller sees the same entries in the same order.
 */
object AvailableTimezones {

    /**
     * The order is mostly ascending by minutes, from -660 to 840, but not strictly: the CHAST
     * entry (765) comes before the GMT+12 entry (720). Worked example of the flipped sign:
     * "NPT-5:45:00" gives 5 * 60 + 45 = 345, and the minute value is +345. The three entries with
     * a GMT prefix keep the same sign as their minutes, as in "GMT+14:00:00" with 840. "SBT-11"
     * has no minutes or seconds part. Many entries share an offset (six at 120), and some prefixes
     * repeat, such as IST at 120 and at 330, so only the full string tells two entries apart.
     */
    val brovotech: ImmutableList<TimezoneUi> = persistentListOf(
        TimezoneUi("SST11:00:00", -660, "Samoa Standard Time"),
        TimezoneUi("HAST10:00:00", -600, "Hawaii-Aleutian Standard Time"),
        TimezoneUi("AKST9:00:00", -540, "Alaska Standard Time"),
        TimezoneUi("PST8:00:00", -480, "Pacific Standard Time"),
        TimezoneUi("MST7:00:00", -420, "Mountain Standard Time"),
        TimezoneUi("CSTA6:00:00", -360, "Central Standard Time (North America)"),
        TimezoneUi("CSTB6:00:00", -360, "Central Standard Time (Belize/Costa Rica)"),
        TimezoneUi("CST5:00:00", -300, "Central Standard Time (US/Canada variant)"),
        TimezoneUi("EST5:00:00", -300, "Eastern Standard Time (North America)"),
        TimezoneUi("VET4:30:00", -270, "Venezuelan Standard Time"),
        TimezoneUi("PYT4:00:00", -240, "Paraguay Time"),
        TimezoneUi("CLT4:00:00", -240, "Chile Standard Time"),
        TimezoneUi("AST4:00:00", -240, "Atlantic Standard Time"),
        TimezoneUi("NST3:30:00", -210, "Newfoundland Standard Time"),
        TimezoneUi("BRT3:00:00", -180, "Brasilia Time"),
        TimezoneUi("FNT2:00:00", -120, "Fernando de Noronha Time"),
        TimezoneUi("AZOT1:00:00", -60, "Azores Standard Time"),
        TimezoneUi("GMT0:00:00", 0, "Greenwich Mean Time"),
        TimezoneUi("CET-1:00:00", 60, "Central European Time"),
        TimezoneUi("EETA-2:00:00", 120, "Eastern European Time (Athens/Bucharest)"),
        TimezoneUi("EETB-2:00:00", 120, "Eastern European Time (Cairo/Kaliningrad)"),
        TimezoneUi("IST-2:00:00", 120, "Israel Standard Time"),
        TimezoneUi("SAST-2:00:00", 120, "South Africa Standard Time"),
        TimezoneUi("EETC-2:00:00", 120, "Eastern European Time (Variant C)"),
        TimezoneUi("EETD-2:00:00", 120, "Eastern European Time (Variant D)"),
        TimezoneUi("MSK-3:00:00", 180, "Moscow Standard Time"),
        TimezoneUi("AST-3:00:00", 180, "Arabia Standard Time"),
        TimezoneUi("IRST-3:30:00", 210, "Iran Standard Time"),
        TimezoneUi("AZT-4:00:00", 240, "Azerbaijan Time"),
        TimezoneUi("AFT-4:30:00", 270, "Afghanistan Time"),
        TimezoneUi("PKT-5:00:00", 300, "Pakistan Standard Time"),
        TimezoneUi("IST-5:30:00", 330, "Indian Standard Time"),
        TimezoneUi("NPT-5:45:00", 345, "Nepal Time"),
        TimezoneUi("OMST-6:00:00", 360, "Omsk Time"),
        TimezoneUi("MMT-6:30:00", 390, "Myanmar Time"),
        TimezoneUi("WIT-7:00:00", 420, "Western Indonesian Time"),
        TimezoneUi("CST-8:00:00", 480, "China Standard Time"),
        TimezoneUi("WST-8:00:00", 480, "Western Standard Time (Australia)"),
        TimezoneUi("JST-9:00:00", 540, "Japan Standard Time"),
        TimezoneUi("CSTA-9:30:00", 570, "Central Standard Time (Australia, SA)"),
        TimezoneUi("CSTB-9:30:00", 570, "Central Standard Time (Australia, Broken Hill)"),
        TimezoneUi("EST-10:00:00", 600, "Eastern Standard Time (Australia, QLD/NSW/VIC/TAS)"),
        TimezoneUi("SBT-11", 660, "Solomon Islands Time"),
        TimezoneUi("NFT-11:30:00", 690, "Norfolk Island Time"),
        TimezoneUi("NZST-12:00:00", 720, "New Zealand Standard Time/NSW/VIC/TAS)"),
        TimezoneUi("FJT-12:00:00", 720, "Fiji Time/NSW/VIC/TAS)"),
        TimezoneUi("PETT-12:00:00", 720, "Kamchatka Time (Petropavlovsk-Kamchatsky)"),
        TimezoneUi("MHT-12:00:00", 720, "Marshall Islands Time"),
        TimezoneUi("CHAST-12:45:00", 765, "Chatham Standard Time/NSW/VIC/TAS)"),
        TimezoneUi("GMT+12:00:00", 720, "New Zealand Standard Time"),
        TimezoneUi("TOT-13:00:00", 780, "Tonga Time"),
        TimezoneUi("GMT+13:00:00", 780, "Phoenix Islands Time / Tokelau Time"),
        TimezoneUi("GMT+14:00:00", 840, "Line Islands Time")
    )

}
