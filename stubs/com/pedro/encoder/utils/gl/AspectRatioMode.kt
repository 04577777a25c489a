// Stand-in for RootEncoder (com.github.pedroSG94.RootEncoder), which is not served here.
package com.pedro.encoder.utils.gl

enum class AspectRatioMode { Adjust, Fill, NONE }
