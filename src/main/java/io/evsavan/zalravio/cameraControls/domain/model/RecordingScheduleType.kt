package io.evsavan.zalravio.cameraControls.domain.model

enum class RecordingScheduleType {
    all,
    weekdays,
    // todo: it would be good to rename to smth else
    custom,
}
