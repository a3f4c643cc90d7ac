/*
 * A view model that adds nothing of its own to BaseViewModel.
 */
package jp.dordetia.android.mapplelink.activity.winker_map

import jp.dordetia.android.mapplelink.base.BaseViewModel

class BlinkerMapsViewModel : BaseViewModel()
