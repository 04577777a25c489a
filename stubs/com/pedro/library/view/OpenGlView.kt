// Stand-in for RootEncoder (com.github.pedroSG94.RootEncoder), which is not served here.
package com.pedro.library.view

import android.content.Context
import android.view.SurfaceView

open class OpenGlView(context: Context) : SurfaceView(context)
