package jp.dordetia.android.mapplelink.qr

import androidx.camera.core.Preview
import androidx.camera.view.PreviewView

/**
 * createSurfaceProvider() of the early CameraX PreviewView, which later releases serve as the
 * surfaceProvider property.
 */
fun PreviewView.createSurfaceProvider(): Preview.SurfaceProvider = surfaceProvider
