/*
 * Shows the detail screen for one spot, loaded from a per-publication spot database, and fills
 * rows for phone, business days, hours, holidays, price, address, URL, access, parking and card
 * use, plus page, coupon and flyer rows. onViewCreated calls initView, which registers a network
 * callback, sets up buttons, reads the arguments, loads the SpotVo, logs a display event, then
 * calls setContent and the row helpers. Favorite clicks go through SpotDetailViewModel:
 * triggerFavorite feeds its onFavorite output, which writes or deletes a local bookmark, and
 * triggerGetList feeds onGetListFavorite, which marks mVo as favorite on a code match. All row
 * builders share mRowCount to alternate background colours.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Gallery
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.altetra.cxensesdk.model.CustomParameter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.Calendar
import java.util.Locale

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
import jp.dordetia.android.mapplelink.activity.winker_map.Util
import jp.dordetia.android.mapplelink.activity.winker_map.dialog.SimpleDialogFragment
import jp.dordetia.android.mapplelink.activity.winker_map.listener.FragmentEventListener
import jp.dordetia.android.mapplelink.activity.winker_map.parser.NewCouponParser
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.CouponVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.FlyerVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.GuruyakuVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.NewCouponVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.PageVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotDetailImageVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.VeltraVo
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentSpotDetailBinding
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.epub.EpubOutlineActivity
import jp.dordetia.android.mapplelink.epub.fragments.EpubFavoriteFragment
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.checkIfLoggedIn
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Acts as its own click, dialog-button and login callback, so each of those results arrives back
 * in this class; the selection and Navigator callbacks are empty.
 */
class SpotDetailFragment : Fragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener, SimpleDialogFragment.OnDialogButtonClickListener, LoginDialog.CallbackLogin,
    Navigator {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException if
     * read outside that span.
     */
    private var _binding: FragmentSpotDetailBinding? = null
    private val binding get() = _binding!!

    private var mSpotDetailListener: SpotDetailListener? = null
    /**
     * Read from the SPOT_ID argument; keys the spot lookup and the coupon, flyer, Veltra and
     * Guruyaku queries, and the new-coupon match.
     */
    private var mSpotId = 0
    private var mView: View? = null
    /**
     * Holds the number shown in the call confirmation dialog so onDialogButtonClick can dial it
     * after the dialog returns.
     */
    private var mTelephoneNumber: String? = null
    private var mSpotImgaeGallery: Gallery? = null
    /**
     * Running count of visible detail rows, shared by createPageLayout and setContent; its parity
     * picks the even or odd cell colour, so the order in which rows are built sets their colours.
     */
    private var mRowCount = 0
    /**
     * Null when the spot is not in the database; initView then shows a dialog and returns before
     * setContent, so every later mVo!! relies on the spot having been found.
     */
    private var mVo: SpotVo? = null
    private var mVeltraVo: VeltraVo? = null
    private var mGuruyakuVo: GuruyakuVo? = null

    private var bookTitle: String? = null
    private var bookLocation: String? = null
    private var currentPage = 0
    private var mIsRegisteredBookmark = false
    private lateinit var mFragmentEventListener: FragmentEventListener
    private var mDb: LocalDb? = null
    private var publishId: String? = null
    /**
     * Same argument as mSpotId, read with an explicit default of 0; this is the value passed to
     * the map screen.
     */
    private var spotId: Int = 0

    private lateinit var viewModel: SpotDetailViewModel

    /**
     * Non-null form of the PUBLISH_ID argument, empty when it is missing; used for the database
     * path, the view model, bookmark rows, new-coupon XML and local lookups.
     */
    private var mPublishId: String = ""
    /**
     * Read from IS_DOWNLOAD_MAP with default true; only chooses which label the map button shows.
     */
    private var isDownloadMap = true
    private var mappleDialog: MappleDialog? = null
    /**
     * Receives mVo on each favorite click made while online and logged in; the view model turns
     * each emission into an onFavorite result.
     */
    private val triggerFavorite: PublishSubject<SpotVo> by lazy {
        PublishSubject.create()
    }
    /**
     * Id returned when a page view is sent; onDestroy uses it to report active time, and it stays
     * null unless the guide-source branch ran.
     */
    private var pianoEventId: String? = null

    private var dataManager: AppDataManager? = null

    /**
     * Emitted after each favorite result so the view model reloads the favorite list.
     */
    private val triggerGetList: PublishSubject<Unit> by lazy {
        PublishSubject.create()
    }

    /**
     * Holds both output subscriptions; cleared in onDestroyView so they stop once the view is
     * gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        _binding = FragmentSpotDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // Registered first so isNetworkAvailable can become true before the user taps favorite;
        // until the callback reports a network, favorite taps show the offline dialog.
        checkChangeNetwork()

        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                activity?.onBackPressed()
            }
        })
        // dataManager is only set when the application is a MappleApplication; the dataManager!!
        // passed to the view model below throws otherwise.
        if (requireActivity().application is MappleApplication) {
            dataManager = (requireActivity().application as MappleApplication).dataManager
        }
        // initUi reads only GuideStatus flags, so it can run before the arguments are read.
        initUi()

        // Kept for coupon, flyer, Veltra and Guruyaku lookups; a second LocalDb is made later for
        // bookmark writes.
        mDb = LocalDb(activity)

        // requireArguments throws IllegalStateException when the fragment was created without a
        // Bundle.
        mSpotId = requireArguments().getInt(SPOT_ID)
        bookTitle = requireArguments().getString("book_title")
        bookLocation = requireArguments().getString("book_location")
        currentPage = requireArguments().getInt("current_page")
        publishId =
            requireArguments().getString(PUBLISH_ID)
        spotId = requireArguments().getInt(
            SPOT_ID,
            0
        )

        mPublishId = requireArguments().getString(PUBLISH_ID).orEmpty()
        val isFavoriteSpot = requireArguments().getBoolean(
            IS_FAV_SPOT,
            false
        )
        // The view model is tied to this publication id and must receive dataManager before
        // transform is called.
        viewModel = SpotDetailViewModel(mPublishId)
        viewModel.injectData(this, dataManager!!)

        // Optional book entity; the display event and page view are sent only when it is present.
        val bookDetail =
            requireArguments().getSerializable("TAG_BOOK") as? BookEntity
        // Opens the spot database file for this publication; getSpotData also takes the
        // dynamic-category flag, which the genre icon branch in setContent checks again.
        val spotDb =
            SpotDb(
                requireActivity().applicationContext,
                FileUtil.getDbFilePath(requireActivity().applicationContext, mPublishId)
            )
        mVo = spotDb.getSpotData(mSpotId, GuideStatus.getInstance().isSupportedDynamicCategory)
        // Starts from the IS_FAV_SPOT argument (false if absent); a later favorite-list result can
        // set it to true.
        mVo?.isFavorite = isFavoriteSpot
        if (mVo != null) {
            if (bookDetail != null) {
                // Chooses the previous-screen label by comparing the displaySource argument with
                // the simple class names of MapsOfflineActivity and EpubFavoriteFragment; any
                // other value, or none, gives an empty string.
                val fromWhere =
                    if (arguments?.getString("displaySource") == MapsOfflineActivity::class.simpleName) {
                        "ビューワーマップ"
                    } else if (arguments?.getString("displaySource") == EpubFavoriteFragment::class.simpleName) {
                        "ビューワースポット"
                    } else {
                        ""
                    }
                // Event parameters for the sdetail_disp event, combining spot fields, book fields
                // and the fixed inflow and position values.
                val params = listOf(
                    Event(SPOT_ID, mVo?.mgdCode.toString()),
                    Event("POI_NAME", mVo?.name),
                    Event("source", mVo?.source),
                    Event("ISBN", bookDetail.isbnEdition),
                    Event("series", bookDetail.seriesName),
                    Event("title", bookDetail.title),
                    Event("viewing_route", bookDetail.getProcess),
                    Event("appInflowSource", "screen_transition"),
                    Event("disp_position", "ビューワー"),
                    Event("previous_display", fromWhere)
                )
                eventLogger
                    .sendEvent("sdetail_disp", params)

                // A page view is sent only for spots whose source equals the guide label;
                // mgdCode!! throws if the code is null.
                if ("ガイド" == mVo?.source) {
                    // 90000000 を超えるコードは global の POI ページ
                    val url = if (mVo?.mgdCode!! > 90000000) {
                        "https://www.spotguide.example/global/POI/${mVo?.mgdCode}/"
                    } else {
                        "https://www.spotguide.example/spot/${mVo?.mgdCode}/"
                    }
                    // Carries the same inflow, position and previous-screen values as the
                    // analytics event above.
                    val customParams = listOf(
                        CustomParameter("appInflowSource", "screen_transition"),
                        CustomParameter("disp_position", "ビューワー"),
                        CustomParameter("previous_display", fromWhere)
                    )
                    // The returned id is kept so onDestroy can report how long the page stayed
                    // open.
                    pianoEventId = (requireActivity().application as MappleApplication)
                        .pianoEventLogger
                        .sendPageViewEvent(url, customParams)
                }
            }
        } else {
            // Spot not found: shows a non-cancelable dialog with only a close button, then
            // returns, so setContent, the extra rows and the favorite subscriptions are all
            // skipped for this view.
            val spotDialogFragmentBuilder: SimpleDialogFragment.Builder =
                SimpleDialogFragment.Builder(requireActivity().applicationContext)
            spotDialogFragmentBuilder.setMessage(R.string.search_spot_notfound_from_clip)
            spotDialogFragmentBuilder.setCancelable(false)
            spotDialogFragmentBuilder.setPositiveButtonText(R.string.dialog_button_close)
            spotDialogFragmentBuilder.create(this).show(childFragmentManager, "")
            spotDialogFragmentBuilder.setListenerId(DIALOG_ID_NOT_FOUND_SPOT)
            return
        }

        // Rows are built only after mVo is known to be non-null.
        setContent()
        // false picks the online-map label, true or a missing argument picks the download-map
        // label.
        isDownloadMap = requireArguments().getBoolean(IS_DOWNLOAD_MAP, true)
        if (!isDownloadMap) {
            binding.spotDetailBtnMap.text =
                this.resources.getString(R.string.books_see_on_map_online)
        } else {
            binding.spotDetailBtnMap.text =
                this.resources.getString(R.string.books_see_on_map_download)
        }
        // Hides the photo section when none of the four photo names is set.
        getSpotDetailImage()

        // Each extra button is made visible only when the local database has a row for this
        // publication and spot; otherwise it keeps its layout visibility.
        mVeltraVo = mDb?.getOneVeltra(mPublishId, mSpotId)
        mGuruyakuVo = mDb?.getOneGuruyaku(mPublishId, mSpotId)
        getCoupon()
        getFlyer()
        if (mVeltraVo != null) {
            binding.spotDetailBtnVeltra.visibility = View.VISIBLE
        }
        if (mGuruyakuVo != null) {
            binding.spotDetailBtnGuruyaku.visibility = View.VISIBLE
        }

        // Separate database handle captured by the onFavorite subscription for bookmark writes and
        // deletes.
        val db = LocalDb(requireContext())

        // Wires the two subjects into the view model; transform returns the outputs subscribed
        // below.
        val input: SpotDetailViewModel.Input =
            SpotDetailViewModel.Input(
                triggerFavorite = triggerFavorite,
                triggerGetListFavorite = triggerGetList
            )
        val output = viewModel.transform(input)
        // onFavorite emits the spot with its updated isFavorite; the bookmark uses mgdCode as both
        // seq and spotId, an empty photo name when gPhoto1 is null, and the current time as
        // addDate.
        disposables.add(output.onFavorite.subscribe {
            val bookmarkVo = BookmarkVo().apply {
                seq = it.mgdCode
                publishId = mPublishId
                spotId = it.mgdCode
                spotName = it.name
                latitude = it.latitude
                longitude = it.longitude
                categoryCode = it.categoryLarge
                photoName = it.gPhoto1 ?: ""
                addDate = Calendar.getInstance().time
            }
            // The list reload is requested before the local bookmark is added or removed.
            triggerGetList.onNext(Unit)
            // true adds the bookmark and shows clip_on; false deletes the bookmark by spot code
            // and publication and shows clip_off.
            if (it.isFavorite) {
                db.addBookmark(bookmarkVo)
                binding.spotDetailBtnFavorite.setImageResource(R.drawable.clip_on)
            } else {
                db.deleteBookmark(it.mgdCode, mPublishId)
                binding.spotDetailBtnFavorite.setImageResource(R.drawable.clip_off)
            }
            // When the host is EpubOutlineActivity it receives the code and member favorite id, or
            // two nulls after removal; other hosts get no update.
            when (val activity = requireActivity()) {
                is EpubOutlineActivity -> {
                    if (it.isFavorite) {
                        activity.updateFavoriteItem(it.mgdCode, it.memberFavoriteId)
                    } else {
                        activity.updateFavoriteItem(null, null)
                    }
                }
            }
        })
        // For each favorite whose mgCd matches the spot code, marks mVo as favorite and copies
        // memberFavoriteId, using 0 when it is null; this handler never sets isFavorite back to
        // false.
        disposables.add(output.onGetListFavorite.subscribe {
            it.forEach { favoriteItem ->
                if (favoriteItem.mgCd == mVo?.mgdCode) {
                    mVo?.isFavorite = true
                    mVo?.memberFavoriteId = favoriteItem.memberFavoriteId ?: 0
                }
            }
        })
    }

    /**
     * Sets which action buttons show and which get this fragment as click listener, using only
     * GuideStatus flags.
     */
    private fun initUi() {
        // Overseas guides hide the call button; domestic guides keep it and handle its taps.
        if (GuideStatus.getInstance().isOversea) {
            binding.spotDetailBtnCall.visibility = View.GONE
        } else {
            binding.spotDetailBtnCall.setOnClickListener(this)
        }

        // The Google Maps button is hidden for domestic guides here, but the no-map branch below
        // can show it again.
        if (GuideStatus.getInstance().isOversea) {
            binding.spotDetailBtnGoogleMap.setOnClickListener(this)
        } else {
            binding.spotDetailBtnGoogleMap.visibility = View.GONE
        }

        // Favorite Button
        binding.spotDetailBtnFavorite.setOnClickListener(this)


        // Without a map, the map and Google Maps buttons are both shown and wired whatever the
        // overseas flag; for example a domestic guide with no map ends with the Google Maps button
        // visible.
        if (GuideStatus.getInstance().hasMap()) {
            binding.spotDetailBtnWebBlank.visibility = View.GONE
        } else {
            binding.spotDetailBtnMap.visibility = View.VISIBLE
            binding.spotDetailBtnMap.setOnClickListener(this)
            binding.spotDetailBtnGoogleMap.setOnClickListener(this)

            binding.spotDetailBtnGoogleMap.visibility = View.VISIBLE
            binding.spotDetailBtnWebBlank.visibility = View.VISIBLE
        }
        // Once terms are over, the map buttons group is hidden and the memo row stops reacting to
        // taps, with its arrow made invisible.
        if (GuideStatus.getInstance().isTermsOver()) {
            binding.spotDetailLayoutMapButtons.visibility = View.GONE
            binding.spotDetailLayoutMemo.setOnClickListener(null)
            binding.spotDetailImgMemoArrow.visibility = View.INVISIBLE
        }

    }

    /**
     * スポットの詳細を設定する
     */
    private fun setContent() {
        // Favorite icon follows mVo.isFavorite as known at this point, from the argument or an
        // earlier list result.
        if (mVo!!.isFavorite) {
            binding.spotDetailBtnFavorite.setImageResource(R.drawable.clip_on)
        } else {
            binding.spotDetailBtnFavorite.setImageResource(R.drawable.clip_off)
        }
        // Page rows are built first, so they take the first values of mRowCount.
        createPageLayout()

        // スポット名
        binding.spotDetailTxtSpotName.text = mVo?.name

        // スポット名（LocalName）
        if (!mVo?.localName.isNullOrEmpty()) {
            binding.spotDetailTxtSpotLocalName.visibility = View.VISIBLE
            binding.spotDetailTxtSpotLocalName.text =
                Util.getReplacedNewLineStringFromDatabase(mVo!!.localName)
        } else {
            binding.spotDetailTxtSpotLocalName.visibility = View.GONE
        }

        // ジャンルアイコン
        if (GuideStatus.getInstance().isSupportedDynamicCategory) {
            // Dynamic categories load the icon file from the publication folder under the external
            // files directory; decodeFile returns null when the file cannot be read, which leaves
            // the view without an image.
            binding.spotDetailImgGenre.setImageBitmap(
                BitmapFactory.decodeFile(
                    FileUtil.getGenreIconImagePath(
                        requireActivity().getExternalFilesDir(null).toString() + File.separator + mPublishId,
                        mVo!!.dynamicCategoryIconName
                    )
                )
            )
        } else {
            // Otherwise the icon is a bundled resource chosen from the genre value.
            binding.spotDetailImgGenre.setImageResource(
                Util.getGenreImageResourceId(
                    mVo!!.genre,
                    true
                )
            )
        }

        // With no description the layout's own text stays in place.
        if (!mVo?.text.isNullOrEmpty()) {
            binding.spotDetailTxtDescription.text =
                Util.getReplacedNewLineStringFromDatabase(mVo!!.text)
        }

        // Phone row prefers tel with telNote in parentheses, else informationTel with information;
        // for example tel "012" and note "A" show as "012(A)". With neither number the row is
        // hidden.
        if (!mVo?.tel.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(mVo?.tel)
            if (!mVo?.telNote.isNullOrEmpty()) {
                stringBuilder.append("(")
                stringBuilder.append(mVo!!.telNote)
                stringBuilder.append(")")
            }
            binding.spotDetailTxtTelephone.text =
                Util.getReplacedNewLineStringFromDatabase(stringBuilder.toString())
            // Pre-increment means the first visible row gets count 1 and the odd colour, the
            // second gets 2 and the even colour.
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutTelephone.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutTelephone.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else if (!mVo?.informationTel.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(mVo!!.informationTel)
            if (!TextUtils.isEmpty(mVo!!.information)) {
                stringBuilder.append("(")
                stringBuilder.append(mVo!!.information)
                stringBuilder.append(")")
            }
            binding.spotDetailTxtTelephone.text =
                Util.getReplacedNewLineStringFromDatabase(stringBuilder.toString())
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutTelephone.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutTelephone.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else {
            binding.spotDetailLayoutTelephone.visibility = View.GONE
        }

        // The business-day row is filled from the length field.
        if (!mVo!!.length.isNullOrEmpty()) {
            binding.spotDetailTxtBusinessDay.text =
                Util.getReplacedNewLineStringFromDatabase(mVo!!.length)
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutBusinessDay.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutBusinessDay.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else {
            binding.spotDetailLayoutBusinessDay.visibility = View.GONE
        }

        if (!mVo?.time.isNullOrEmpty()) {
            binding.spotDetailTxtBusinessHours.text =
                Util.getReplacedNewLineStringFromDatabase(mVo!!.time)
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutBusinessHours.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutBusinessHours.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else {
            binding.spotDetailLayoutBusinessHours.visibility = View.GONE
        }

        // Holiday text is holiday plus holidayNote in parentheses when the note is non-empty, as
        // with the phone row.
        if (!mVo?.holiday.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(mVo!!.holiday)
            if (!TextUtils.isEmpty(mVo!!.holidayNote)) {
                stringBuilder.append("(")
                stringBuilder.append(mVo!!.holidayNote)
                stringBuilder.append(")")
            }
            binding.spotDetailTxtHoliday.text =
                Util.getReplacedNewLineStringFromDatabase(stringBuilder.toString())
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutHoliday.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutHoliday.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else {
            binding.spotDetailLayoutHoliday.visibility = View.GONE
        }
        if (!mVo?.price.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(mVo!!.price)
            if (!TextUtils.isEmpty(mVo!!.priceNote)) {
                stringBuilder.append("(")
                stringBuilder.append(mVo!!.priceNote)
                stringBuilder.append(")")
            }
            binding.spotDetailTxtPrice.text =
                Util.getReplacedNewLineStringFromDatabase(stringBuilder.toString())
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutPrice.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutPrice.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else {
            binding.spotDetailLayoutPrice.visibility = View.GONE
        }
        // The address row hides only when prefecture, city and address are all empty; otherwise
        // the non-empty parts are joined with no separator.
        if (TextUtils.isEmpty(mVo!!.pref) && TextUtils.isEmpty(mVo!!.city) && TextUtils.isEmpty(
                mVo!!.address
            )
        ) {
            binding.spotDetailLayoutAddress.visibility = View.GONE
        } else {
            val stringBuilder = StringBuilder()
            if (!TextUtils.isEmpty(mVo!!.pref)) {
                stringBuilder.append(mVo!!.pref)
            }
            if (!TextUtils.isEmpty(mVo!!.city)) {
                stringBuilder.append(mVo!!.city)
            }
            if (!TextUtils.isEmpty(mVo!!.address)) {
                stringBuilder.append(mVo!!.address)
            }
            binding.spotDetailTxtAddress.text =
                Util.getReplacedNewLineStringFromDatabase(stringBuilder.toString())
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutAddress.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutAddress.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        }
        // URL text is shown as stored, with database newlines converted.
        if (TextUtils.isEmpty(mVo!!.url)) {
            binding.spotDetailLayoutUrl.visibility = View.GONE
        } else {
            binding.spotDetailTxtUrl.text =
                Util.getReplacedNewLineStringFromDatabase(mVo!!.url)
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutUrl.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutUrl.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        }
        if (TextUtils.isEmpty(mVo!!.access)) {
            binding.spotDetailLayoutAccess.visibility = View.GONE
        } else {
            binding.spotDetailTxtAccess.text =
                Util.getReplacedNewLineStringFromDatabase(mVo!!.access)
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutAccess.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutAccess.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        }
        // Parking code "0" shows the not-available string, "1" builds a description, and any other
        // value hides the row; every non-empty code still advances mRowCount.
        if (!mVo?.parking.isNullOrEmpty()) {
            if (mVo?.parking == "0") {
                binding.spotDetailTxtParking.text =
                    getString(R.string.spot_detail_parking_not_available)
            } else if (mVo?.parking == "1") {
                val stringBulder = StringBuilder("あり")
                var parkingPrice = ""
                // Price code "0" gives the free label, "1" the paid label, anything else no price
                // label.
                if (mVo?.parkingPrice == "0") {
                    parkingPrice = "無料"
                } else if (mVo?.parkingPrice == "1") {
                    parkingPrice = "有料"
                }
                val number = mVo?.parkingNumber
                // For example parking "1", price "1" and number "5" give the base text followed by
                // the paid label and the count label with 5, all in parentheses; with no price and
                // no number only the base text remains.
                if (parkingPrice.isNotEmpty()) {
                    if (!number.isNullOrEmpty()) {
                        stringBulder.append(" (")
                        stringBulder.append(parkingPrice)
                        stringBulder.append(" | 台数 : ")
                        stringBulder.append(number)
                        stringBulder.append(")")
                    } else {
                        stringBulder.append(" (")
                        stringBulder.append(parkingPrice)
                        stringBulder.append(")")
                    }
                } else {
                    if (!number.isNullOrEmpty()) {
                        stringBulder.append(" (")
                        stringBulder.append("台数 : ")
                        stringBulder.append(number)
                        stringBulder.append(")")
                    }
                }
                binding.spotDetailTxtParking.text =
                    Util.getReplacedNewLineStringFromDatabase(stringBulder.toString())
            } else {
                binding.spotDetailLayoutParking.visibility = View.GONE
            }

            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutParking.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutParking.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else {
            binding.spotDetailLayoutParking.visibility = View.GONE
        }
        // The card row is shown first, then its trimmed code "0" or "1" picks the unavailable or
        // available label; any other code hides the row again but still advances mRowCount.
        if (!mVo?.credit.isNullOrEmpty()) {
            binding.spotDetailLayoutCreditCard.visibility = View.VISIBLE
            val credit = mVo?.credit?.trim()
            if (credit == "0") {
                binding.spotDetailTxtCreditCard.text = "利用不可"
            } else if (credit == "1") {
                binding.spotDetailTxtCreditCard.text = "利用可"
            } else {
                binding.spotDetailLayoutCreditCard.visibility = View.GONE
            }
            if (++mRowCount % 2 == 0) {
                binding.spotDetailLayoutCreditCard.setBackgroundResource(R.color.spot_detail_layout_cell_even)
            } else {
                binding.spotDetailLayoutCreditCard.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
            }
        } else {
            binding.spotDetailLayoutCreditCard.visibility = View.GONE
        }
    }

    /**
     * Collects up to four photo entries, each paired with the spot's prefecture code, in photo 1
     * to 4 order.
     */
    private fun getSpotDetailImage() {
        val imageLst = ArrayList<SpotDetailImageVo>()
        if (!TextUtils.isEmpty(mVo?.gPhoto1)) {
            imageLst.add(SpotDetailImageVo(mVo!!.prefCode, mVo?.gPhoto1))
        }
        if (!TextUtils.isEmpty(mVo?.gPhoto2)) {
            imageLst.add(SpotDetailImageVo(mVo!!.prefCode, mVo?.gPhoto2))
        }
        if (!TextUtils.isEmpty(mVo?.gPhoto3)) {
            imageLst.add(SpotDetailImageVo(mVo!!.prefCode, mVo?.gPhoto3))
        }
        if (!TextUtils.isEmpty(mVo?.gPhoto4)) {
            imageLst.add(SpotDetailImageVo(mVo!!.prefCode, mVo?.gPhoto4))
        }
        if (imageLst.size <= 0) {
            binding.spotDetailLayoutPhoto.visibility = View.GONE
        }
    }

    /**
     * Builds up to four page references from the spot's numbered page fields; pageTypeName1 must
     * be non-null because of the !! on it, while names 2 to 4 may be null.
     */
    private fun createPageLayout() {
        val pageLst: MutableList<PageVo> = mutableListOf()
        if (mVo?.pageTypeName1!!.isNotEmpty()) {
            val pageType1 = PageVo()
            pageType1.pageKindCode = mVo!!.gPageType1
            pageType1.pageKindName = mVo!!.pageTypeName1
            pageType1.pageNo = mVo!!.gPageNumber1
            pageLst.add(pageType1)
        }
        if (!mVo?.pageTypeName2.isNullOrEmpty()) {
            val pageType2 = PageVo()
            pageType2.pageKindCode = mVo!!.gPageType2
            pageType2.pageKindName = mVo!!.pageTypeName2
            pageType2.pageNo = mVo!!.gPageNumber2
            pageLst.add(pageType2)
        }
        if (!mVo?.pageTypeName3.isNullOrEmpty()) {
            val pageType3 = PageVo()
            pageType3.pageKindCode = mVo!!.gPageType3
            pageType3.pageKindName = mVo!!.pageTypeName3
            pageType3.pageNo = mVo!!.gPageNumber3
            pageLst.add(pageType3)
        }
        if (!mVo?.pageTypeName4.isNullOrEmpty()) {
            val pageType4 = PageVo()
            pageType4.pageKindCode = mVo!!.gPageType4
            pageType4.pageKindName = mVo!!.pageTypeName4
            pageType4.pageNo = mVo!!.gPageNumber4
            pageLst.add(pageType4)
        }
        // With no page reference at all, the page section is hidden.
        if (pageLst.size <= 0) {
            binding.spotDetailLayoutPage.visibility = View.GONE
            return
        }
        val inflater = LayoutInflater.from(context)
        for (pageType in pageLst) {
            // Only entries whose kind name equals the spot_detail_this_magazine string become
            // rows; if none match, the section stays visible with no rows.
            if (pageType.pageKindName == getString(R.string.spot_detail_this_magazine)) {
                //レイアウトを生成してデータを挿入
                val layout = inflater.inflate(
                    R.layout.spot_detail_page_row,
                    binding.spotDetailLayoutPage,
                    false
                ) as LinearLayout
                val text = layout.findViewById<View>(R.id.spotDetailPageRowText) as TextView
                text.text =
                    getString(
                        R.string.spot_detail_page_text,
                        pageType.pageKindName,
                        pageType.pageNo
                    )
                // The row carries its PageVo as tag and the digital book id so a click handler can
                // tell it apart.
                layout.tag = pageType
                layout.id = R.id.spot_detail_digital_book_id
                if (++mRowCount % 2 == 0) {
                    layout.setBackgroundResource(R.color.spot_detail_layout_cell_even)
                } else {
                    layout.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
                }
                // The row is clickable only when a clip type is set, isOverHoneyComb holds and
                // terms are not over; otherwise it gets a book icon and its background is
                // reapplied with the same parity, so the colour does not change.
                if (GuideStatus.getInstance().clipType != GuideStatus.CLIP_TYPE_NONE
                    && Util.isOverHoneyComb()
                    && !GuideStatus.getInstance().isTermsOver()
                ) {
                    layout.setOnClickListener(this)
                } else {
                    layout.background = null
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spot_icon_book, 0, 0, 0)
                    if (mRowCount % 2 == 0) {
                        layout.setBackgroundResource(R.color.spot_detail_layout_cell_even)
                    } else {
                        layout.setBackgroundResource(R.color.spot_detail_layout_cell_odd)
                    }
                }
                binding.spotDetailLayoutPage.addView(layout)
            }
        }
    }

    /**
     * Coupon rows are built from the local database only when isWebClose is true; the return
     * inside run exits the whole method when the list is empty.
     */
    private fun getCoupon() {
        if (GuideStatus.getInstance().isWebClose()) {
            // スポット詳細のクーポン情報一覧を取得する
            run {
                val list = mDb!!.getCouponItem(mSpotId)
                if (list.isEmpty()) {
                    return
                }
                binding.couponLayout.visibility = View.VISIBLE
                val inflater = LayoutInflater.from(context)
                for (i in list.indices) {
                    val vo: CouponVo = list[i]
                    //レイアウトを生成してデータを挿入
                    val layout: LinearLayout =
                        inflater.inflate(
                            R.layout.spot_detail_coupon_row,
                            binding.couponLayout,
                            false
                        ) as LinearLayout
                    // Each row carries its CouponVo as tag, shows its keyword, and all rows share
                    // the same coupon id.
                    layout.tag = vo

                    val catchCopy: TextView =
                        layout.findViewById<View>(R.id.spotDetailCouponTxtCatchCopy) as TextView
                    catchCopy.text = vo.keyword
                    layout.id = R.id.spot_detail_coupon_id
                    layout.setOnClickListener(this)
                    binding.couponLayout.addView(layout)
                }
            }
        }
    }

    private fun getNewCoupon() {
        // Parses this publication's new-coupon XML and shows one row only when new coupons are
        // supported and an entry for this spot exists.
        val couponList = NewCouponParser().parse(FileUtil.getNewCouponXml(context, mPublishId))
        val newCoupon = getNewCoupon(couponList)
        if (GuideStatus.getInstance().isSupportedNewCoupon() && newCoupon != null) {
            binding.couponLayout.visibility = View.VISIBLE
            //レイアウトを生成してデータを挿入
            val layout: LinearLayout =
                LayoutInflater.from(context).inflate(
                    R.layout.spot_detail_coupon_row,
                    binding.couponLayout,
                    false
                ) as LinearLayout
            layout.tag = newCoupon
            val catchCopy: TextView =
                layout.findViewById<View>(R.id.spotDetailCouponTxtCatchCopy) as TextView
            catchCopy.text = newCoupon.caption
            layout.id = R.id.spot_detail_new_coupon_id
            layout.setOnClickListener(this)
            binding.couponLayout.addView(layout)
        }
    }

    /**
     * Returns the first coupon whose spotId equals mSpotId; null for a null or empty list or when
     * none match.
     */
    private fun getNewCoupon(couponList: List<NewCouponVo>?): NewCouponVo? {
        if (couponList.isNullOrEmpty()) {
            return null
        }
        // スポットIDで抽出
        for (vo in couponList) {
            if (vo.spotId == mSpotId) {
                return vo
            }
        }
        return null
    }

    private fun getFlyer() {
        // Flyers are considered only when the guide has them, and rows are built only when there
        // is no connection at the time of this check.
        if (!GuideStatus.getInstance().hasFlyer()) {
            return
        }

        /***
         * フライヤー情報を取得する処理
         * フライヤーの一覧をリスト表示
         ***/
        if (!Util.isConnectivityEnabled(requireActivity().applicationContext)) {
            showFlyerLayout() // フライヤー情報をレイアウトに設定　※オフラインの場合のみ
        }
    }

    private fun showFlyerLayout() {
        // フライヤー情報一覧を取得する
        val list = mDb!!.getFlyerListFromSpot(mSpotId)
        if (list.size <= 0) {
            return
        }
        binding.spotDetailLayoutFlyer.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(context)
        for (i in list.indices) {
            val vo: FlyerVo = list[i]
            //レイアウトを生成してデータを挿入
            val layout: LinearLayout =
                inflater.inflate(
                    R.layout.spot_detail_flyer_row, binding.spotDetailLayoutFlyer, false
                ) as LinearLayout
            layout.tag = vo.flyerId
            val catchCopy: TextView =
                layout.findViewById<View>(R.id.spotDetailFlyerTxtCatchCopy) as TextView
            catchCopy.text = vo.flyerName
            layout.id = R.id.spot_detail_flyer_id
            layout.setOnClickListener(this)
            binding.spotDetailLayoutFlyer.addView(layout)
        }
    }

    /**
     * Dispatches on the tapped view's id; ids without a branch are ignored.
     */
    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.spotDetailBtnMap -> {
                // Opens the map screen with the same book, page and publication values this
                // fragment received, plus a marker saying it came from spot detail.
                val intent =
                    Intent(requireContext(), MapsOfflineActivity::class.java)
                intent.putExtra(SPOT_ID, spotId)
                intent.putExtra("book_title", bookTitle)
                intent.putExtra("book_location", bookLocation)
                intent.putExtra("current_page", currentPage)
                intent.putExtra(PUBLISH_ID, publishId)
                intent.putExtra(MapsOfflineActivity.TO_FROM, MapsOfflineActivity.TO_FROM_SPOT_DETAIL)
                startActivity(intent)
            }
            R.id.spotDetailBtnGoogleMap -> {
                // Builds a directions URL whose destination is the spot's latitude and longitude,
                // and limits the intent to the Google Maps app package.
                val uriString =
                    String.format(
                        Locale.ENGLISH,
                        "http://maps.google.com/maps?daddr=" + mVo?.latitude + "," + mVo?.longitude
                    )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                intent.setPackage("com.google.android.apps.maps")
                startActivity(intent)
            }
            R.id.spotDetailBtnCall -> {
                // Uses the same number order as the phone row: tel first, informationTel when tel
                // is empty.
                if (!TextUtils.isEmpty(mVo!!.tel)) {
                    showCallConfirmDialog(mVo!!.tel)
                } else {
                    showCallConfirmDialog(mVo!!.informationTel)
                }
            }
            R.id.spotDetailBtnFavorite -> {
                // Offline shows the cannot-add dialog; online but logged out shows the login
                // dialog; otherwise the spot is sent to the view model.
                if (isNetworkAvailable) {
                    if (!checkIfLoggedIn(dataManager)) {
                        LoginDialog.showLogInDialog(
                            requireActivity(),
                            childFragmentManager,
                            this
                        )
                    } else {
                        triggerFavorite.onNext(mVo!!)
                    }
                } else {
                    showDialogConfirm()
                }
            }
        }
    }

    /**
     * Telephone
     */
    private fun showCallConfirmDialog(telNumber: String?) {
        // The dialog reports back through onDialogButtonClick with DIALOG_PHONE; the shown number
        // is saved so it can be dialled then.
        val builder = SimpleDialogFragment.Builder(activity)
        builder.setMessage(getString(R.string.spot_detail_label_tel_conf, telNumber))
        builder.setPositiveButtonText(R.string.spot_detail_label_tel_ok)
        builder.setNegativeButtonText(R.string.spot_detail_label_tel_cancel)
        builder.setListenerId(DIALOG_PHONE)
        builder.create(this).show(
            requireFragmentManager(), ""
        )
        mTelephoneNumber = telNumber
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Only the positive button of the phone dialog acts; ACTION_DIAL opens the dialer with the
     * number filled in rather than placing the call.
     */
    override fun onDialogButtonClick(listenerId: Int, which: Int) {
        if (listenerId == DIALOG_PHONE && which == SimpleDialogFragment.BUTTON_POSITIVE) {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + formatTelNumber(mTelephoneNumber))
                )
            )
        }
    }

    /**
     * Strips hyphens and spaces, so "03-1234 5678" becomes "0312345678"; a null number stays null.
     */
    private fun formatTelNumber(telNumber: String?): String? {
        return telNumber?.replace("-".toRegex(), "")
            ?.replace(" ".toRegex(), "")
    }


    /**
     * Set only by networkCallback; starts false until a network is reported.
     */
    private var isNetworkAvailable: Boolean = false

    /**
     * initView runs on each new view, so this flag keeps the callback registered once per fragment
     * instance.
     */
    private var isNetworkCallbackRegistered = false

    private fun checkChangeNetwork() {
        if (isNetworkCallbackRegistered) return
        isNetworkCallbackRegistered = true
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // API 24 and later follow the default network; older versions watch any network with
        // internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                networkCallback
            )
        }
    }

    /**
     * Tracks availability for the favorite button; onAvailable sets it true and onLost sets it
     * false.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            println("DEV onAvailable")
            isNetworkAvailable = true
        }

        override fun onLost(network: Network) {
            isNetworkAvailable = false
        }
    }


    /**
     * Subscriptions are cleared before the binding is dropped, so their handlers, which use the
     * binding, stop before it becomes null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        viewModel.onDestroyView()
        _binding = null
    }

    override fun onFragmentResume(baseFragment: BaseFragment<*, *>) {

    }

    override fun onBackPressed(bundle: Bundle?, name: String?) {
    }

    override fun switchFragment(
        screenId: ScreenId,
        isCustomAnimation: Boolean,
        addToBackStack: Boolean,
        bundle: Bundle?
    ) {

    }

    /**
     * Unregisters the network callback registered in checkChangeNetwork, then reports page active
     * time when a non-empty page-view id was stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            unregisterNetworkCallback(networkCallback)
        }
        pianoEventId?.let {
            if (it.isNotEmpty()) {
                (requireActivity().application as MappleApplication).pianoEventLogger
                    .trackPageViewActiveTime(it)
            }
        }
    }

    override fun onCloseDialog() {
    }

    /**
     * Stores the token, account and member id; the favorite is not sent here, so the user taps
     * favorite again after logging in.
     */
    override fun onLoginSuccess(email: String, pass: String, token: String, memberId: Long) {
        dataManager?.setToken(token)
        dataManager?.saveAccountInfo(email, pass, token)
        dataManager?.saveMemberId(memberId.toString())
    }

    /**
     * The offline dialog is built once and reused on later taps.
     */
    private fun showDialogConfirm() {
        if (mappleDialog == null)
            mappleDialog = MappleDialog()
                .setTitle(R.string.txt_maple_link, R.color.colorBlack)
                .setMessage(R.string.message_i_cant_not_add_to_favorite)
                .setActionOne(R.string.dialog_button_close, R.color.textColorBlue)

        mappleDialog?.showDialog(childFragmentManager)
    }

    interface SpotDetailListener {
        fun onRequestMemo(spotId: Int)
    }

    /**
     * Argument keys shared with callers and the map screen, and dialog listener ids; DIALOG_PHONE
     * is the one checked in onDialogButtonClick.
     */
    companion object {
        const val TAG = "SpotDetailFragment"
        const val DIALOG_ID_START_BROWSER_CONFIRM = 4
        const val DIALOG_ID_NOT_FOUND_SPOT = 5
        const val DIALOG_ID_FAV_DELL = 6
        const val DIALOG_ID_FAV_ADD_COMP = 7
        const val SPOT_ID = "spot_id"
        const val SPOT_TITLE = "spot_title"
        const val IS_FROM_TABI_COMMENT_LIST = "isFromTabiCommentList"
        const val IS_FAV_SPOT = "is_fav_spot"
        const val IS_DOWNLOAD_MAP = "isDownloadMap"
        const val PUBLISH_ID = "publish_id"
        const val DIALOG_PHONE = 8
    }
}
