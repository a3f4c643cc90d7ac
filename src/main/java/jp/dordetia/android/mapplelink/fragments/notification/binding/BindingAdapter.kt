/*
 * Data-binding adapters, referenced from layout XML by attribute name, that put notification
 * titles, dates, images and error text onto TextViews and ImageViews. Glide loads the images, and
 * titles pass through createTitle together with the read flag.
 */
package jp.dordetia.android.mapplelink.fragments.notification.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity
import jp.dordetia.android.mapplelink.utils.createTitle
import jp.dordetia.android.mapplelink.utils.formatCreatedDate

@BindingAdapter("titleNotification")
fun TextView.setTitleNotification(notify: Notification?){
    // notify and its isRead must be non-null, or the !! operators throw. Unread titles get three
    // leading spaces before createTitle receives them.
    val title = if (notify!!.isRead!!) notify.title ?: "" else "   " + notify.title
    text = context.createTitle(notify.isRead, title)
}

@BindingAdapter("createdAt")
fun TextView.setCreatedAt(notify: Notification?){
    // If the notification or its created value is null, the text is set to null, which clears the
    // view.
    text = notify?.created?.let { it.formatCreatedDate("yyyy/MM/dd") }
}

@BindingAdapter(value = ["imageUrl", "circled"], requireAll = false)
fun ImageView.setImageUrl(url: String?, circled: Boolean = false) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.image_holder)
        .apply(if (circled) {
            RequestOptions.circleCropTransform()
        } else {
            RequestOptions()
        })
        .into(this)
}

@BindingAdapter("imageFile")
fun ImageView.setImageFile(file: File?) {
    // A null file, a missing file or a directory loads nothing, so the view keeps whatever it
    // already showed.
    file?.let { f ->
        if (f.exists() && f.isFile) {
            Glide.with(this).load(f).into(this)
        }
    }
}

@BindingAdapter("titlePushNotification")
fun TextView.setTitlePushNotification(contentInfoEntity: ContentInfoEntity?) {
    // contentInfoEntity and its isRead must be non-null. Unread titles are prefixed with three
    // spaces, as in setTitleNotification.
    val title = if (contentInfoEntity!!.isRead!!) {
        contentInfoEntity.contentTitle ?: ""
    } else {
        "   " + contentInfoEntity.contentTitle
    }
    text = context.createTitle(contentInfoEntity.isRead, title)
}

@BindingAdapter("dateTimeRegister")
fun TextView.setDateTimeRegister(createAt: String?) {
    // Includes hours and minutes, unlike the date-only createdAt format.
    text = createAt?.let { createAt.formatCreatedDate("yyyy/MM/dd HH:mm") }
}

@BindingAdapter("datePushNotification")
fun TextView.setDatePushNotification(createAt: String?) {
    // The string is shown exactly as given, with no formatting.
    text = createAt
}

@BindingAdapter("textError")
fun TextView.setTextError(id: Int?) {
    setText(id!!)
    // R.string.empty acts as the no-error marker: the view is hidden, and any other resource id
    // makes it visible.
    visibility = if (id == R.string.empty) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

@BindingAdapter("shadowLayer")
fun TextView.setShadowLayer(colorId: Int) {
    // A radius of 10 with no offset draws an even glow around the text. colorId is passed as the
    // color value itself and is not resolved as a resource.
    setShadowLayer(10f,0f,0f, colorId)
}
