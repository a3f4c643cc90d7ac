/*
 * Binds a list of DlBook records to RecyclerView rows and shows, for each book, how it was
 * obtained and whether it can be added, is already on the device, or has lapsed. updateList
 * replaces the whole list. setUserSubscriptionType should be called before rows are bound, because
 * every bind compares the book's subscriptionTypes with that stored value. Each bind sets the
 * binding variable and wires the click to the listener. It then builds status flags from
 * getProcess, bookType, two dates and a local database lookup, and picks one of four label and
 * icon states.
 */
package jp.dordetia.android.mapplelink.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.ViewBookItemBinding
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.model.DlBook
import jp.dordetia.android.mapplelink.utils.DateUtils

class BookPurchaseAdapter(private val context: Context, private val listener: OnPurchaseItemListener) :
    RecyclerView.Adapter<BookPurchaseAdapter.UserViewHolder>() {

    var bookList = listOf<DlBook>()

    //ユーザにサブスクリプションタイプがあるかを判定するための現在契約しているサブスクリプションタイプを保持する変数
    private var userSubscriptionType = String()

    /**
     * The reference is swapped without diffing, so notifyDataSetChanged rebinds every visible row.
     */
    fun updateList(list: List<DlBook>) {
        bookList = list
        notifyDataSetChanged()
        Log.d("purchasesList", "purchasesList is finish")
    }
    /**
     * This only stores the value. Rows already on screen keep their old status until they are
     * rebound, for example by updateList.
     */
    fun setUserSubscriptionType(subscriptionType: String){
        userSubscriptionType = subscriptionType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        // The cast assumes view_book_item generates ViewBookItemBinding; any other layout fails
        // here with ClassCastException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.view_book_item, parent, false
        ) as ViewBookItemBinding
        return UserViewHolder(binding)
    }

    override fun getItemCount() = bookList.size

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val book = bookList[position]
        holder.bind(book)

        // The listener is set on every bind, so a recycled holder reports the book now at this
        // position.
        holder.itemView.setOnClickListener {
            listener.onItemClick(book)
        }
        val processLabel = holder.itemView.findViewById<TextView>(R.id.textMyBookType)
        val statusLabel = holder.itemView.findViewById<TextView>(R.id.textMyBookStatus)
        val statusIcon = holder.itemView.findViewById<ImageView>(R.id.imageMyBookStatus)

        // 「購入型」or「QR」or「サブスク」or「無料」

        // 取得経路をテキストに出力
        // getProcess判定
        val isSubscriptionProcess = when (book.getProcess) {
            "プレミアム", "プレミアムPlus", "プレミアムMini", "サブスク" -> {
                processLabel.text = context.getString(R.string.get_process_label_subsc)
                true
            }
            "購入", "復元" -> {
                processLabel.text = context.getString(R.string.get_process_label_purchase)
                false
            }
            "無料" -> {
                processLabel.text = context.getString(R.string.get_process_label_free)
                false
            }
            "QR" -> {
                processLabel.text = context.getString(R.string.get_process_label_qr)
                false
            }
            else -> {
                // Any getProcess value not listed above ends here, which blanks the label and
                // leaves isSubscriptionProcess false.
                Log.w("purchasesList", "Lost route. book.getProcess: ${book.getProcess}")
                processLabel.text = ""
                false
            }
        }

        //サブスク利用状況のテキストとアイコン

        // デバイス内に本が保存されているかのflag
        val isContains = !(MappleDatabase.getInstance(context).bookDao().getBooks(book.isbnEdition).isEmpty())
        // ユーザのサブスクの権限を以下で判定する
        // サブスク権限かつbook項目のsubscriptionTypesに該当するデータ
        val hasSubscriptionGrant = !book.subscriptionTypes.isNullOrEmpty() && (!userSubscriptionType.isEmpty() && book.subscriptionTypes.indexOf(userSubscriptionType) >= 0)

        // isExpireDead reads dateDeadline and isExpire reads expirationEndDate, both as judged by
        // DateUtils.isExpired. isExpire is a var so the block below can widen it.
        val isExpireDead = DateUtils.isExpired(book.dateDeadline)
        var isExpire = DateUtils.isExpired(book.expirationEndDate)
        // サブスク型の本か
        val isSubscritionBook = !book.subscriptionTypes.isNullOrEmpty() && isSubscriptionProcess
        // QR or 無料型かどうか
        val isQROrFreeBook = if (!book.bookType.isNullOrEmpty()) {
            ((book.bookType == "QR本・販売本" && book.getProcess == "QR")
                    || book.bookType == "QR本"
                    || book.bookType == "無料本"
                    || book.bookType == "無料URL本")
                    && (book.getProcess == "QR" || book.getProcess == "無料")
        } else (book.getProcess == "QR" || book.getProcess == "無料")
        // 端末内に保存済み、またはQR・無料型でない場合は利用権の期限も期限切れ判定に含める
        if (isContains || !isQROrFreeBook) {
            // Example: a QR book that is not stored, whose dateDeadline has passed but whose
            // expirationEndDate has not, keeps isExpire false and shows the add state. Once it is
            // stored, the passed dateDeadline alone marks it expired.
            if (isExpireDead || isExpire) {
                isExpire = true
            }
        }
        // 購入本か
        val isPurchaseBook = if (!book.bookType.isNullOrEmpty()) {
            (book.bookType == "QR本・販売本" || book.bookType == "販売本")
                && (book.getProcess == "購入" || book.getProcess == "復元")
        } else (book.getProcess == "購入" || book.getProcess == "復元")
        // && binds tighter than ||, so this reads as three alternatives, each needing the book not
        // to be stored: an unexpired QR or free book, a subscription book the user's plan covers,
        // or a purchased book. Purchased books skip the expiry check.
        if (isQROrFreeBook && !isExpire && !isContains || isSubscritionBook && hasSubscriptionGrant && !isContains || isPurchaseBook && !isContains) {
            statusLabel.text = context.getString(R.string.book_status_label_add)
            statusIcon.setImageResource(R.drawable.ic_plus)
            statusIcon.visibility = View.VISIBLE
        }
        else if (isQROrFreeBook && !isExpire && isContains || isSubscritionBook && hasSubscriptionGrant && isContains || isPurchaseBook && isContains) {
            statusLabel.text = context.getString(R.string.book_status_label_added)
            statusIcon.setImageResource(R.drawable.ic_check)
            statusIcon.visibility = View.VISIBLE
        }
        else if (((isQROrFreeBook && isExpire) || (isSubscritionBook && !hasSubscriptionGrant)
                    || isSubscriptionProcess && book.subscriptionTypes.isNullOrEmpty())
        ) {
            // Example: getProcess "サブスク" with non-empty subscriptionTypes and an empty
            // userSubscriptionType gives hasSubscriptionGrant false, so the row lands here.
            statusLabel.text = context.getString(R.string.book_status_label_expire)
            statusIcon.setImageResource(R.drawable.ic_minus)
            statusIcon.visibility = View.VISIBLE
        }
        else { // 該当しない場合
            Log.w("purchasesList","Lost route. subscriptionTypes: ${book.subscriptionTypes}, bookType: ${book.bookType}, getProcess: ${book.getProcess}, isExpire: ${isExpire}, isStored: ${isContains}")
            // The icon is hidden so a recycled row does not keep the previous book's icon.
            statusLabel.text = ""
            statusIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * bind only sets the binding's book variable; the status views are filled in onBindViewHolder.
     */
    inner class UserViewHolder(private val viewBinding: ViewBookItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(book: DlBook) {
            viewBinding.book = book
        }
    }

    interface OnPurchaseItemListener {
        fun onItemClick(selectedBook: DlBook)
    }
}
