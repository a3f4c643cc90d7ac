/*
 * Feeds a RecyclerView of books: BookEntity cells, optionally preceded by a QR card at position 0
 * and followed by an info row at the end. onBindViewHolder sizes each cell, sets the type and term
 * labels from the book's acquisition process, and calls setDispIcon to choose the expired overlay
 * and download icon from the deadline, the subscription state in AppDataManager and whether the
 * epub file exists. Click subscriptions for each cell and its download icon live in one
 * CompositeDisposable; they are swapped per holder on rebind and all disposed by clear().
 * setSelectedMode switches between normal and delete mode and rebinds every row, so taps go to
 * onBookClick/onDownloadClick or to onDeleteClick.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.PieProgressDrawable;
import jp.dordetia.android.mapplelink.db.entity.BookEntity;
import jp.dordetia.android.mapplelink.di.AppDataManager;
import jp.dordetia.android.mapplelink.utils.DateUtils;
import jp.dordetia.android.mapplelink.utils.DirectoryHelper;

/**
 * Positions map to the list as follows: the QR card is at 0 when showQRCard is set, books follow
 * shifted by one, and the info row comes last when showInfo is set. With 3 books and both flags on
 * there are 5 rows: positions 1..3 show books[0..2] and position 4 is the info row.
 */
public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values for selectedMode; the bind and click code treats any value other than NORMAL_MODE
     * like delete mode.
     */
    public static final int NORMAL_MODE = 0;
    public static final int DELETE_MODE = 1;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM_VIEW_TYPE_INFO = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private List<BookEntity> books;
    private OnBookCLickListener onBookCLickListener;
    private Context context;
    private Boolean showQRCard;
    private boolean showInfo;
    /**
     * Cell image width in pixels when non-null; together with showInfo being off it also turns on
     * the home layout.
     */
    private Integer itemWidth;
    private int selectedMode = NORMAL_MODE;
    /**
     * Holds the banner click subscription and each holder's click subscriptions until clear()
     * disposes them all.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set from outside through setSubscriptionImage; the show and hide methods do nothing while it
     * is null.
     */
    private ImageView imgSubscription;
    private AppDataManager dataManager;
    private boolean isHome;

    public BookShelfAdapter(
            Context context,
            List<BookEntity> books,
            OnBookCLickListener onBookCLickListener,
            Boolean showQRCard,
            Boolean showInfo,
            Integer itemWidth,
            AppDataManager dataManager
    ) {
        this.onBookCLickListener = onBookCLickListener;
        this.books = books;
        this.context = context;
        this.showQRCard = showQRCard;
        this.showInfo = showInfo;
        this.itemWidth = itemWidth;
        this.dataManager = dataManager;
        // Home layout means a fixed item width and no info row; it picks the shorter home_period
        // prefix in getStrBookTerm.
        isHome = (itemWidth != null && !showInfo);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_VIEW_TYPE_INFO) {
            BookShelfInfoViewHolder bookShelfInfoViewHolder = new BookShelfInfoViewHolder(
                    inflater.inflate(R.layout.book_shelf_info, parent, false));
            // The info row's purchase-list button reuses the same callback as the subscription
            // banner.
            bookShelfInfoViewHolder.itemView.findViewById(R.id.btn_purchase_list).setOnClickListener(view ->
                    onBookCLickListener.onSubscriptionImageClick());
            return bookShelfInfoViewHolder;
        } else {
            return new BookShelfViewHolder(
                    inflater.inflate(R.layout.book_shelf_item, parent, false));
        }
    }

    public void setSubscriptionImage(ImageView imageView) {
        this.imgSubscription = imageView;
    }

    public void setSubscriptionImageGone() {
        if (imgSubscription == null) return;
        imgSubscription.setVisibility(View.GONE);
    }

    /**
     * Shows the banner, sends its clicks to onSubscriptionImageClick, and loads the banner image
     * into it with Picasso.
     */
    public void setSubscriptionImageVisible() {
        if (imgSubscription == null) return;
        imgSubscription.setVisibility(View.VISIBLE);
        compositeDisposable.add(RxView.clicks(imgSubscription)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleFirst(0, TimeUnit.SECONDS)
                .subscribe(o -> onBookCLickListener.onSubscriptionImageClick()));
        Picasso.get().load("https://cdn.example/data/banner/publication/subscription_banner_add.png").into(imgSubscription);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The info row is bound here and returns early, because its holder is not a
        // BookShelfViewHolder and the cast below would fail. It is hidden outside normal mode.
        if (isInfo(position)) {
            if (selectedMode == NORMAL_MODE) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            return;
        }
        Log.d("■","onBindViewHolder:BookShelfAdapter");
        final BookShelfViewHolder myHolder = (BookShelfViewHolder) holder;
        // Same condition as isHome: resizes the cover image to a fixed aspect ratio and sets
        // compact margins.
        if (itemWidth != null && !showInfo) {
            myHolder.ivBook.getLayoutParams().width = itemWidth;
            // Integer arithmetic: an itemWidth of 300 gives 300*1879/1536 = 563700/1536, which
            // truncates to 366 px high.
            myHolder.ivBook.getLayoutParams().height = itemWidth * 1879 / 1536;
            // Converts 3 dp and 6 dp to pixels for the current density; the int cast drops any
            // fraction.
            final int dp3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics());
            final int dp6 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    context.getResources().getDisplayMetrics());
            ((RecyclerView.LayoutParams) myHolder.itemView.getLayoutParams()).setMargins(dp3,dp6,dp3,dp6);
        }
        final int adapterPosition = holder.getAdapterPosition();
        // The QR card takes position 0 only when showQRCard is set; every book-specific view is
        // hidden and only ivQr is shown.
        if (position == 0 && showQRCard) {
            myHolder.ivBook.setVisibility(View.GONE);
            myHolder.progress.setVisibility(View.GONE);
            myHolder.ivQr.setVisibility(View.VISIBLE);
            myHolder.ivStatus.setVisibility(View.GONE);
            myHolder.btnQR.setVisibility(View.GONE);
            myHolder.expired.setVisibility(View.GONE);
            myHolder.iconParent.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            myHolder.update.setVisibility(View.GONE);
            myHolder.textBookType.setVisibility(View.GONE);
            myHolder.textBookTerm.setVisibility(View.GONE);
        } else {
            // Views are recycled, so every overlay is reset to its default here before the book's
            // own state is applied.
            myHolder.ivBook.setVisibility(View.VISIBLE);
            myHolder.ivQr.setVisibility(View.GONE);
            myHolder.ivStatus.setVisibility(View.GONE);
            myHolder.expired.setVisibility(View.GONE);
            myHolder.iconParent.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            myHolder.update.setVisibility(View.GONE);
            myHolder.btnQR.setVisibility(View.GONE);

            // Shifts past the QR card: with showQRCard, adapter position 2 reads books[1].
            BookEntity book = books.get(showQRCard ? adapterPosition - 1 : position);

            // Each bind creates a new white pie drawable; its level is set only while the book is
            // downloading.
            PieProgressDrawable pieProgressDrawable = new PieProgressDrawable();
            pieProgressDrawable.setColor(ContextCompat.getColor(context, android.R.color.white));
            myHolder.progress.setImageDrawable(pieProgressDrawable);

            myHolder.textBookType.setVisibility(View.GONE);
            myHolder.textBookTerm.setVisibility(View.GONE);

            // An empty label hides the text. setDispIcon can run up to three times in one bind,
            // and each run recomputes the same overlay state from the book.
            String bookType = getStrBookType(book);
            if (!bookType.isEmpty()) {
                myHolder.textBookType.setText(bookType);
                myHolder.textBookType.setVisibility(View.VISIBLE);
                setDispIcon(book, myHolder);
            }
            String bookTerm = getStrBookTerm(book);
            if (!bookTerm.isEmpty()) {
                myHolder.textBookTerm.setText(bookTerm);
                myHolder.textBookTerm.setVisibility(View.VISIBLE);
                setDispIcon(book, myHolder);
            }

            // While downloading, the pie shows getProgress as the drawable level and the status
            // icons are left as reset above.
            if (book.isDownloading()) {
                pieProgressDrawable.setLevel(book.getProgress());
                myHolder.progress.invalidate();
                myHolder.progress.setVisibility(View.VISIBLE);
            } else {
                myHolder.progress.setVisibility(View.GONE);
                setDispIcon(book, myHolder);
            }
            // An empty thumbnail URL falls back to the bundled placeholder; getThumbNail must not
            // return null here.
            if (!book.getThumbNail().isEmpty()) {
                Picasso.get().load(book.getThumbNail()).into(myHolder.ivBook);
            } else {
                myHolder.ivBook.setImageResource(R.drawable.thumb_placeholder);
            }
        }

        // CompositeDisposable.remove also disposes the subscription, so a recycled view does not
        // keep firing for the book it showed before.
        if (myHolder.clickDisposable != null) compositeDisposable.remove(myHolder.clickDisposable);
        // throttleFirst passes the first tap and drops further taps for 3 seconds.
        myHolder.clickDisposable = RxView.clicks(holder.itemView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (selectedMode == NORMAL_MODE) {
                        // At position 0 the callback gets a null book for the QR card, or books[0]
                        // when there is no QR card.
                        if (position == 0) {
                            if (showQRCard) {
                                onBookCLickListener.onBookClick(0, null);
                            } else {
                                onBookCLickListener.onBookClick(0, books.get(position));
                            }
                        } else {
                            onBookCLickListener.onBookClick(position,
                                    books.get(showQRCard ? adapterPosition - 1 : position));
                        }
                    } else {
                        // In delete mode the QR card maps to index -1 and is ignored, so it can
                        // never be deleted.
                        if ((showQRCard ? adapterPosition - 1 : position) < 0) {
                            return;
                        }
                        onBookCLickListener.onDeleteClick(adapterPosition,
                                books.get(showQRCard ? adapterPosition - 1 : position));
                    }
                });
        compositeDisposable.add(myHolder.clickDisposable);
        if (myHolder.downloadDisposable != null) compositeDisposable.remove(myHolder.downloadDisposable);
        // The download icon reacts at most once per second, and only in normal mode and not for
        // the QR card.
        myHolder.downloadDisposable = RxView.clicks(myHolder.ivStatus)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if ((showQRCard ? adapterPosition - 1 : position) < 0 || selectedMode != NORMAL_MODE) {
                        return;
                    }
                    onBookCLickListener.onDownloadClick(adapterPosition,
                            books.get(showQRCard ? adapterPosition - 1 : position));
                });
        compositeDisposable.add(myHolder.downloadDisposable);
        Log.d("■","onBindViewHolder:BookShelfAdapter end");
    }

    /**
     * Three outcomes. Expired: the deadline has passed, or the book came through a subscription
     * process while the user is not subscribed or the book does not enable subscription. Wrong
     * plan: the user is subscribed, the book lists subscription types that do not include the
     * user's plan, and the book's process is a subscription process. Otherwise the book is active:
     * the overlay is cleared, the term turns red near expiry, and the download icon appears only
     * in normal mode when the epub file is missing.
     */
    void setDispIcon(BookEntity book, BookShelfViewHolder myholder)
    {
        Log.d("■","本棚 加入：" + dataManager.isSubscribe());
        Log.d("■","本棚　プラン：" + dataManager.getSubscriptionType());
        Log.d("■","本棚　書籍プラン：" + book.getSubscriptionTypes());
        Log.d("■","本棚　プロセス：" + book.getGetProcess());
        if (DateUtils.isExpired(book.getDateDeadline())
                || (checkGetProcess(book.getGetProcess()) && !(dataManager.isSubscribe() && book.isEnableSubscription()))) {

            myholder.expired.setVisibility(View.VISIBLE);
            myholder.iconParent.setBackgroundColor(ContextCompat.getColor(context, R.color.translucentBlack));
            myholder.textBookTerm.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            myholder.update.setVisibility(View.GONE);
            myholder.ivStatus.setVisibility(View.GONE);
            Log.d("■","本棚　通った：１");
        }
        else if (dataManager.isSubscribe() && !(book.getSubscriptionTypes() == null)
                && !(book.getSubscriptionTypes() == "") && !book.getSubscriptionTypes().isEmpty()
                && !book.getSubscriptionTypes().contains(dataManager.getSubscriptionType()) && checkGetProcess(book.getGetProcess()))
        {
            myholder.expired.setVisibility(View.VISIBLE);
            myholder.iconParent.setBackgroundColor(ContextCompat.getColor(context, R.color.translucentBlack));
            myholder.textBookTerm.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            myholder.update.setVisibility(View.GONE);
            myholder.ivStatus.setVisibility(View.GONE);
            Log.d("■","本棚　通った：２");
        }
        else {
            myholder.expired.setVisibility(View.GONE);
            myholder.iconParent.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            if (DateUtils.isCloseToExpire(book.getDateDeadline())) {
                myholder.textBookTerm.setTextColor(ContextCompat.getColor(context, R.color.textRed));
            } else {
                myholder.textBookTerm.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            }

            // Looks for the downloaded file using the ISBN edition both as folder and as file name
            // with an .epub suffix.
            if (!DirectoryHelper.isFileExists(context, book.getIsbnEdition(), book.getIsbnEdition(), ".epub")) {
                if (selectedMode == NORMAL_MODE) {
                    myholder.ivStatus.setVisibility(View.VISIBLE);
                } else {
                    myholder.ivStatus.setVisibility(View.GONE);
                }
            } else {
                myholder.ivStatus.setVisibility(View.GONE);
                if (book.isUpdateAvailable()) {
                    myholder.update.setVisibility(View.GONE);
                } else {
                    myholder.update.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * True only for the four subscription-family process values; a null process gives false
     * because Objects.equals handles null.
     */
    private Boolean checkGetProcess(String getProcess)
    {
        if (Objects.equals(getProcess, "サブスク") || Objects.equals(getProcess, "プレミアムMini") || Objects.equals(getProcess, "プレミアム") || Objects.equals(getProcess, "プレミアムPlus"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Maps the acquisition process to a label string; a null or unknown process gives an empty
     * string, which hides the label.
     */
    private String getStrBookType(BookEntity book) {
        String bookType = "";
        if (Objects.equals(book.getGetProcess(), "サブスク") ||
                Objects.equals(book.getGetProcess(), "プレミアムMini") ||
                Objects.equals(book.getGetProcess(), "プレミアム") ||
                Objects.equals(book.getGetProcess(), "プレミアムPlus")) {
            bookType = context.getString(R.string.get_process_label_subsc);
        } else if (Objects.equals(book.getGetProcess(), "QR")) {
            bookType = context.getString(R.string.get_process_label_qr);
        } else if (Objects.equals(book.getGetProcess(), "無料")) {
            bookType = context.getString(R.string.get_process_label_free);
        } else if (Objects.equals(book.getGetProcess(), "購入") ||
                Objects.equals(book.getGetProcess(), "復元")) {
            bookType = context.getString(R.string.get_process_label_purchase);
        }

        return bookType;
    }

    /**
     * Builds "prefix：value" for the term label. For subscription books, no access token gives "ー",
     * a stored deadline is shown as is, and otherwise the account's subscription expiry date is
     * used when the book's types include the user's plan. QR and free books show their deadline,
     * purchased or restored books show the unlimited string, and anything else gives an empty
     * string, which hides the label.
     */
    private String getStrBookTerm(BookEntity book) {
        String period = "";
        String prefix = "";
        //サブスク書籍の場合
        if (Objects.equals(book.getGetProcess(), "サブスク") ||
                Objects.equals(book.getGetProcess(), "プレミアムMini") ||
                Objects.equals(book.getGetProcess(), "プレミアム") ||
                Objects.equals(book.getGetProcess(), "プレミアムPlus")
        ) {
            // getAccessToken must not return null here; an empty token means no signed-in session,
            // so no end date is shown.
            if (dataManager.getAccessToken().isEmpty()) {
                prefix = context.getString(isHome ? R.string.home_period : R.string.joining_period);
                period = prefix + "：ー";
            }
            else {
                //アクセストークンあり⇒終了日を表示
                prefix = context.getString(isHome ? R.string.home_period : R.string.joining_period);
                String strDate = book.getDateDeadline();
                if (!Objects.isNull(strDate) && !strDate.isEmpty()) {
                    period = prefix + "：" + strDate;
                }
                else {
                    // With no book deadline, the date comes from the user's own subscription, but
                    // only if the book is covered by the user's current plan.
                    if (dataManager.isSubscribe() && !(book.getSubscriptionTypes() == null)
                            && !book.getSubscriptionTypes().isEmpty() && book.getSubscriptionTypes().contains(dataManager.getSubscriptionType()))
                    {
                        try {
                            // The Z pattern takes numeric offsets such as +0900. The reformatted
                            // yyyy-MM-dd uses the device's default time zone, and a parse failure
                            // leaves period empty, which hides the label.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                            Date date = formatter.parse(dataManager.getSubscriptionExpiresDate());
                            formatter = new SimpleDateFormat("yyyy-MM-dd");
                            period = prefix + "：" + formatter.format(date);
                        } catch (Exception e) {
                        }
                    }
                    else
                    {
                        period = prefix + "：ー";
                    }
                }
            }
        } else {
            //QR・無料の場合
            if (Objects.equals(book.getGetProcess(), "QR") || Objects.equals(book.getGetProcess(), "無料")) {
                prefix = context.getString(isHome ? R.string.home_period : R.string.viewing_period);
                period = prefix + "：" + book.getDateDeadline();
            } else if (Objects.equals(book.getGetProcess(), "購入") ||
                    Objects.equals(book.getGetProcess(), "復元")) {
                //購入と復元の場合
                period = context.getString(R.string.unlimited);
            }
        }
        return period;
    }

    @Override
    public int getItemCount() {
        // Books plus one slot for each optional row; this must match the mapping used by isInfo
        // and onBindViewHolder.
        return books.size() + (showQRCard ? 1 : 0) + (showInfo ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isInfo(position) ? ITEM_VIEW_TYPE_INFO : ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * After dispose, the CompositeDisposable disposes any subscription added to it right away, and
     * context is null. The adapter must therefore not be bound again after this call.
     */
    public void clear() {
        compositeDisposable.dispose();
        onBookCLickListener = null;
        context = null;
    }

    /**
     * The info row is the slot right after the last book: with 3 books and a QR card it sits at
     * position 4.
     */
    public boolean isInfo(int position) {
        return showInfo && position == books.size() + (showQRCard ? 1 : 0);
    }

    /**
     * A full rebind lets the info row's visibility, the download icons and the click routing all
     * pick up the new mode.
     */
    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
        notifyDataSetChanged();
    }

    /**
     * The book is passed as a change payload; this adapter only overrides the two-argument bind,
     * so the whole row is rebound.
     */
    public void refresh(int position, BookEntity book) {
        notifyItemChanged(position, book);
    }

    public int getSelectedMode() {
        return selectedMode;
    }


    /**
     * Keeps its two click subscriptions so the next bind can remove and replace them.
     */
    static class BookShelfViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBook;
        private ImageView ivQr;
        private ViewGroup iconParent;
        private ImageView ivStatus;
        private ImageView expired;
        private Button btnQR;
        private ImageView progress;
        private ImageView update;
        private TextView textBookType;
        private TextView textBookTerm;
        private Disposable clickDisposable;
        private Disposable downloadDisposable;


        BookShelfViewHolder(View itemView) {
            super(itemView);
            ivBook = itemView.findViewById(R.id.iv_book);
            ivQr = itemView.findViewById(R.id.iv_qr);
            iconParent = itemView.findViewById(R.id.icon_parent);
            ivStatus = itemView.findViewById(R.id.download);
            expired = itemView.findViewById(R.id.expired);
            btnQR = itemView.findViewById(R.id.btn_qr);
            progress = itemView.findViewById(R.id.time_progress);
            update = itemView.findViewById(R.id.update);
            textBookType = itemView.findViewById(R.id.textBookType);
            textBookTerm = itemView.findViewById(R.id.textBookTerm);
        }
    }

    static class BookShelfInfoViewHolder extends RecyclerView.ViewHolder {

        BookShelfInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks from the adapter to its host; the position passed is the adapter position, which
     * includes the QR card offset.
     */
    public interface OnBookCLickListener {
        void onBookClick(int position, BookEntity book);

        void onDownloadClick(int position, BookEntity book);

        void onDeleteClick(int position, BookEntity book);

        void onSubscriptionImageSet(ImageView imageView);

        void onSubscriptionImageClick();

        void onSyncClick(int position, BookEntity book);
    }
}
