/*
 * Base for incoming messages: Jackson fills responseType from the Type key and skips unknown keys.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
open class WsBaseResponse(@JsonProperty("Type") val responseType: WsResponseType)
