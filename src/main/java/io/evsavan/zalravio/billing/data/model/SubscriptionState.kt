package io.evsavan.zalravio.billing.data.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

// Unrecognized wire values deserialize to Unknown.
enum class SubscriptionState { Active, Blocked, Cancelled, @JsonEnumDefaultValue Unknown }
