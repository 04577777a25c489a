package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

/**
 * Запрос на обновление параметров расписания бесшумного режима.
 *
 * @property isScheduleEnabled Включение/отключение расписания.
 * @property timeZoneId Идентификатор часового пояса.
 * @property daysOfWeek Дни недели, для которых активно расписание.
 * @property quietStart Время начала бесшумного режима.
 * @property quietEnd Время окончания бесшумного режима.
 */
@Serializable
public data class PatchDoNotDisturbScheduleRequest(
    val isScheduleEnabled: Boolean? = null,
    val timeZoneId: String? = null,
    val daysOfWeek: List<@Serializable(with = DayOfWeekSerializer::class) DayOfWeek>? = null,
    val quietStart: String? = null,
    val quietEnd: String? = null,
)
