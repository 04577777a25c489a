/*
 * Base for stream contexts, carrying a timebase fraction that defaults to 1/1000.
 */
package com.evsavan.videos.hls_streaming

open class BaseContext(val timebaseNum: Int = 1,
                       val timebaseDen: Int = 1000) {

}
