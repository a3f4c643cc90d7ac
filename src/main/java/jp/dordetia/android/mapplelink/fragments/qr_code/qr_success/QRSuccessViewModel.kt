/*
 * Turns every layout click, whatever the view, into a Unit on triggerClick for the fragment to act
 * on.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_success

import android.view.View
import io.reactivex.subjects.PublishSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel

class QRSuccessViewModel : BaseViewModel() {
    val triggerClick: PublishSubject<Unit> = PublishSubject.create<Unit>()

    fun onClick(view: View) {
        this.triggerClick.onNext(Unit)
    }
}
