/*
 * Extension helpers for activities and fragments: they reach the application's event logger,
 * observe LiveData while skipping nulls, send the user to this app's system settings after a
 * permission is refused, and attach a hidden full-screen loading overlay. The fragment forms rely
 * on the activity forms or on the fragment's own view, so they work only while the fragment is
 * attached and, for the overlay, after its view exists.
 */
package jp.dordetia.android.mapplelink.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.Unit

import com.alvavia.armyknife.android.extensions.assertUIThread

import jp.dordetia.android.mapplelink.MappleApplication

/**
 * Throws unless the Application object is a MappleApplication, so every activity-based lookup
 * fails at once in a process started with another Application class.
 */
val Activity.eventLogger
    get() = application.run {
        if (application !is MappleApplication) throw Exception("MappleApplicationクラスを使用してください")
        (application as MappleApplication).eventLogger
    }

/**
 * A detached fragment has no activity, so the lookup throws instead of yielding null.
 */
val Fragment.eventLogger
    get() = activity?.let { it.eventLogger } ?: throw Exception("activity is null")

/** The event logger above, in the call forms getEventLogger(x) and x.getEventLogger(). */
@JvmName("eventLoggerOf")
fun getEventLogger(activity: Activity) = activity.eventLogger

@JvmName("eventLoggerOf")
fun getEventLogger(fragment: Fragment) = fragment.eventLogger

@JvmName("eventLoggerOfThis")
fun Activity.getEventLogger() = eventLogger

@JvmName("eventLoggerOfThis")
fun Fragment.getEventLogger() = eventLogger

/**
 * Null values are dropped before the callback: if the LiveData is set to null, observer is not
 * called, but a later non-null value still reaches it.
 */
inline fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, crossinline observer: (T) -> Unit) {
    observe(owner, Observer { it?.also(observer) })
}

/**
 * Must run on the main thread. It shows a toast, opens this package's detail page in system
 * settings, and by default finishes the calling activity.
 */
fun FragmentActivity.recoverPermissionRequestFailed(withFinishSelf: Boolean = true) {
    assertUIThread()

    Toast.makeText(this, "許可されていません", Toast.LENGTH_SHORT).show()
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }

    startActivity(intent)
    if (withFinishSelf) {
        finish()
    }
}

/**
 * Each call stacks a new overlay on android.R.id.content and returns it as GONE. Callers show and
 * hide it through its visibility; calling again adds a second overlay rather than reusing the
 * first.
 */
fun Activity.addLoadingOverlay(): View {
    val rootView = findViewById<ViewGroup>(android.R.id.content)
    val loadingOverlay = FrameLayout(this).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // translucent backdrop that blocks touches to the views below
        setBackgroundColor(0x80000000.toInt())
        isClickable = true
        isFocusable = true
    }

    val progressBar = ProgressBar(loadingOverlay.context).apply {
        isIndeterminate = true
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    loadingOverlay.addView(progressBar)
    loadingOverlay.visibility = View.GONE
    rootView.addView(loadingOverlay)

    return loadingOverlay
}

fun Fragment.addLoadingOverlay(): View {
    // requireView throws before the fragment's view has been created, and the cast fails if that
    // root view is not a ViewGroup.
    val rootView = requireView() as ViewGroup
    val loadingOverlay = FrameLayout(requireContext()).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // translucent backdrop that blocks touches to the views below
        setBackgroundColor(0x80000000.toInt())
        isClickable = true
        isFocusable = true
    }

    val progressBar = ProgressBar(loadingOverlay.context).apply {
        isIndeterminate = true
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    loadingOverlay.addView(progressBar)
    loadingOverlay.visibility = View.GONE
    rootView.addView(loadingOverlay)
    return loadingOverlay
}

/**
 * Maps true to 1 and false to 0.
 */
fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}
