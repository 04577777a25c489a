// Stand-in for dotLottie's playback mode (dotlottie-android "dlplayer"), which is not served here.
package com.dotlottie.dlplayer

enum class Mode { FORWARD, REVERSE, BOUNCE, REVERSE_BOUNCE }
