/*
 * Declares a ViewModel that holds no state and defines no behavior.
 */
package jp.dordetia.android.mapplelink.viewmodel

import androidx.lifecycle.ViewModel

class BookStoreViewModel : ViewModel() {

}
