// Google Play services' maps module, for the host: the GoogleMap a MapView hands to onMapReady on a device.
package host

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * A map that draws nothing: its camera follows the camera updates it is given, and it keeps the
 * options of each marker added until the marker is removed. Other calls are taken and do nothing.
 */
class GoogleMaps {
    var camera = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
    val markers = mutableListOf<MarkerOptions>()

    val map = GoogleMap(delegate(IGoogleMapDelegate::class.java) { method, args ->
        when (method.name) {
            "getCameraPosition" -> camera
            "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> move(args[0] as IObjectWrapper)
            "addMarker" -> (args[0] as MarkerOptions).let { options ->
                markers.add(options)
                // Marker's remove(), getPosition(), getZIndex() and setZIndex() in play-services-maps 18.0.2.
                delegate(method.returnType) { m, a ->
                    when (m.name) {
                        "zzn" -> markers.remove(options).let { null }
                        "zzi" -> options.position
                        "zzf" -> options.zIndex
                        "zzA" -> options.zIndex(a[0] as Float).let { null }
                        else -> null
                    }
                }
            }
            else -> null
        }
    })

    /** A camera update is the factory call that made it: its name and arguments. */
    private fun move(update: IObjectWrapper) {
        val (name, args) = ObjectWrapper.unwrap(update) as Pair<*, *>
        val values = args as List<*>
        camera = when (name) {
            "newLatLngZoom" -> CameraPosition(values[0] as LatLng, values[1] as Float, 0f, 0f)
            "newLatLng" -> CameraPosition(values[0] as LatLng, camera.zoom, 0f, 0f)
            "newCameraPosition" -> values[0] as CameraPosition
            "zoomTo" -> CameraPosition(camera.target, values[0] as Float, 0f, 0f)
            else -> camera
        }
    }

    companion object {
        init {
            // What MapsInitializer gives the factories from the maps module.
            CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate::class.java) { m, a -> ObjectWrapper.wrap(m.name to a.toList()) })
            BitmapDescriptorFactory.zza(delegate(zzi::class.java) { _, a -> ObjectWrapper.wrap(a.toList()) })
        }

        /** An implementation of the module's interface: answer's result, else the type's empty value. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> delegate(type: Class<T>, answer: (Method, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                val a = args ?: emptyArray()
                when (method.name) {
                    "equals" -> proxy === a[0]
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> type.simpleName
                    else -> answer(method, a) ?: empty(method.returnType)
                }
            } as T

        private fun empty(type: Class<*>): Any? = when {
            type == java.lang.Boolean.TYPE -> false
            type == Integer.TYPE -> 0
            type == java.lang.Float.TYPE -> 0f
            type == java.lang.Double.TYPE -> 0.0
            type == java.lang.Long.TYPE -> 0L
            type == IObjectWrapper::class.java -> ObjectWrapper.wrap(Unit)
            type.isInterface -> delegate(type) { _, _ -> null }
            else -> null
        }
    }
}
