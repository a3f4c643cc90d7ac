/*
 * Feeds a RecyclerView of store books: each non-null BooksModel becomes a card with a
 * Picasso-loaded cover, an optional ranking badge and a price, while a null entry becomes a
 * paging-loading footer. Prices come from Google Play Billing. The constructor opens one
 * BillingClient connection, and each bind with a product code sends an async product-details
 * query. The result is parsed in setPriceInfo and written onto the bound card on the UI thread.
 * Card taps go to the OnBookClickListener, which must be a StoreFragment for prices to appear, and
 * clear() drops the listener and billing references.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.StoreBookModel;
import jp.dordetia.android.mapplelink.fragments.StoreFragment;

/**
 * The view type is derived from the list contents, so callers show or hide the loading footer by
 * inserting or removing a null entry.
 */
public class BooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_NORMAL = 0;
    private static final int ITEM_VIEW_LOADING = 1;
    private Context context;
    private OnBookClickListener listener;
    private List<BooksModel>list;
    private int layoutId;
    /**
     * Cover width in pixels, written straight into the image's layout params; every cover height
     * is derived from it, so the default 90 gives normal cards a height of 109.
     */
    private int itemWidth = 90;
    private int itemType = 0; //0:default, 1: large, 2:trend rank
    private Map<String, String> bookPriceList;
    /**
     * Purchase updates are ignored; in the shown code the client only queries prices.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {};
    private BillingClient billingClient;

    /**
     * Passing null for width or type keeps the defaults of 90 and 0, and the billing connection is
     * started here before any row is bound.
     */
    public BooksAdapter(Context context, List<BooksModel>list, int layoutId, OnBookClickListener listener, Integer width, Integer type){
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.listener = listener;
        if (width != null)
            itemWidth = width;
        if (type != null)
            itemType = type;
        initBillingClient(context);
    }

    public void setBookPriceList(Map<String, String> billingPriceList) {
        this.bookPriceList = billingPriceList;
    }

    public interface OnBookClickListener{
        void onBookCLick(BooksModel book);
    }

    /**
     * Once the listener is null, setPriceInfo returns early, so no further price text is written
     * to cards.
     */
    public void clear() {
        listener = null;
        billingClient = null;
        purchasesUpdatedListener = null;
    }

    /**
     * Pending purchases are enabled for one-time products when the client is built, and the single
     * connection started here is shared by every later price query; both connection callbacks take
     * no action.
     */
    private void initBillingClient(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(purchasesUpdatedListener)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    /**
     * Looks up a card's subviews once per inflated row; image may be absent from a given layout,
     * which is why binding null-checks it before use.
     */
    public class MyView extends RecyclerView.ViewHolder{
        //カスタムviewのインスタンスを選択する
        private ImageView bookImage;
        private ImageView bookImageRanking;
        private ImageView image;
        private ViewGroup bookSaleInfoLayout;
        private TextView bookSaleInfoText;
        private TextView bookPriceText;
        public MyView(@NonNull View itemView) {
            super(itemView);

            //カスタムviewのインスタンスを取得
            bookImage = itemView.findViewById(R.id.book_image);
            bookImageRanking = itemView.findViewById(R.id.book_image_ranking);
            image = itemView.findViewById(R.id.back_image);
            bookSaleInfoLayout = itemView.findViewById(R.id.book_sale_info_layout);
            bookSaleInfoText = itemView.findViewById(R.id.book_sale_info);
            bookPriceText = itemView.findViewById(R.id.book_price);

            //カードviewをクリックした時に呼ばれる
            ConstraintLayout linearLayout = itemView.findViewById(R.id.card);
            linearLayout.setOnClickListener( (v) -> {
                // The position is read at click time rather than captured at bind time, so inserts
                // or removals since binding still map to the right book; NO_POSITION occurs while
                // the holder is being removed or before layout.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                listener.onBookCLick(list.get( pos ));
            } );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //引数のtypeでカスタムかfooterかを区別し独自のviewHolderをreturnする
        if (viewType == ITEM_VIEW_NORMAL) return new MyView(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        else return new LoadingView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_paging_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final BooksModel model = list.get( position );

        // A null entry is the loading footer and has nothing to bind, so the method returns before
        // touching any views.
        if(model == null){return;}

        if (holder instanceof MyView) {
            //NORMAL
            final MyView view = (MyView)holder;
            // Visibilities are reset first because holders are recycled and may still show the
            // badge, sale info or price state of a previous book.
            view.bookImage.setVisibility(View.VISIBLE);
            view.bookImageRanking.setVisibility(View.GONE);
            view.bookSaleInfoLayout.setVisibility(View.GONE);
            view.bookPriceText.setVisibility(View.VISIBLE);

            if (itemType != 1) {
                view.bookImage.getLayoutParams().width = itemWidth;
                // Normal and ranking covers keep a 100:122 ratio with integer division, so width
                // 90 gives height 10980/100 = 109.
                view.bookImage.getLayoutParams().height = itemWidth * 122 / 100;
                if (itemType == 2) { //ランキング
                    // Badges exist only for the first 15 positions and are found by drawable name:
                    // position 0 reads rank_1 and position 14 reads rank_15, and a lookup failure
                    // leaves the badge hidden.
                    if (position < 15) { //ランキング15位のみ対応
                        try {
                            Field rankField = R.drawable.class.getDeclaredField("rank_" + (position + 1));
                            // The drawable fields are static, so the object passed to getInt is
                            // ignored.
                            int resID = rankField.getInt(rankField);
                            view.bookImageRanking.setImageResource(resID);
                            view.bookImageRanking.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                //featured
                int w = itemWidth * 126 / 100;
                view.bookImage.getLayoutParams().width = w;
                view.bookImage.getLayoutParams().height = w * 154 / 126;
            }

            //image背景
            if(view.image != null){
                int imageResId = model.getImageResId();
                if(imageResId != 0)
                    view.image.setImageResource(imageResId);
            }

            StoreBookModel bookModel = model.getBookModel();

            //billing取得
            if (bookModel != null) {
                // A null or empty Android product code marks a free book, which gets the fixed
                // free label and no billing query.
                if (bookModel.getItem_code_android() == null || bookModel.getItem_code_android().isEmpty())
                    view.bookPriceText.setText("無料");
                else
                    loadSkuDetails(bookModel.getItem_code_android(), view, bookModel);
            }

            //書籍の表紙画像
            if (model.getBookModel() != null) {
                StoreBookModel _book = model.getBookModel();
                // A null or empty URL falls back to the placeholder, so a recycled cover never
                // keeps the previous book's image.
                if(_book.getImageUrl() != null && !_book.getImageUrl().equals("")) {
                    Picasso
                            .get()
                            .load(_book.getImageUrl())
                            .into(view.bookImage);
                } else {
                    view.bookImage.setImageResource(R.drawable.thumb_placeholder);
                }
            }
        }
    }

    /**
     * Turns the Play formatted price into card text. The fragment's activity posts the view
     * changes onto the UI thread whatever thread delivered the billing callback, and the method
     * does nothing unless the listener is a StoreFragment.
     */
    private void setPriceInfo(MyView holder, StoreBookModel model, String storePriceStr) {
        if (listener == null || !(listener instanceof StoreFragment))
            return;
        StoreFragment frag = (StoreFragment)listener;
        Activity activity = frag.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            Integer storePrice = null;
            try {
                // Both full-width and half-width yen signs and the thousands separators are
                // stripped, so "￥1,200" parses to 1200; any other format, including an empty
                // string, leaves storePrice null.
                storePrice = Integer.parseInt(storePriceStr.replace("￥", "").replace("¥", "").replace(",", ""));
            } catch (Exception e) {}
            Log.d("■","BooksAdapter.setPriceInfo: storePrice=" + storePriceStr + ", orgPrice=" + model.getAppOriginalPrice());
            // A store price below the app's original price counts as a sale: an original price of
            // 1000 and a store price of 800 give (1000-800)/1000*100 = 20, shown as 20% with the
            // sale badge.
            if(storePrice != null && model.getAppOriginalPrice() != null && storePrice < model.getAppOriginalPrice()) {
                double percent = (double)(model.getAppOriginalPrice() - storePrice) / model.getAppOriginalPrice() * 100;
                holder.bookSaleInfoText.setText(Math.round(percent) + "%");
                holder.bookSaleInfoLayout.setVisibility(View.VISIBLE);
                // The parsed number is regrouped with the default locale's NumberFormat and given
                // the yen suffix.
                holder.bookPriceText.setText(NumberFormat.getNumberInstance().format(storePrice) + "円");
            } else if(storePrice != null && (storePriceStr.indexOf("￥") >= 0 || storePriceStr.indexOf("¥") >= 0)){
                holder.bookPriceText.setText(NumberFormat.getNumberInstance().format(storePrice) + "円");
            } else {
                holder.bookPriceText.setText(storePriceStr);
            }}
        });
    }

    public class LoadingView extends RecyclerView.ViewHolder {
        public LoadingView(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (list.get(position) == null) ? ITEM_VIEW_LOADING : ITEM_VIEW_NORMAL;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row data for one card. Constructors leave unset fields at null or 0, and an imageResId of 0
     * makes binding skip the background image.
     */
    public static class BooksModel{
        private int imageResId;
        private String price;
        private StoreBookModel bookModel;
        private String seriesName;

        public BooksModel(int imageResId, String price, StoreBookModel bookModel, String seriesName){
            this.imageResId = imageResId;
            this.price = price;
            this.bookModel = bookModel;
            this.seriesName = seriesName;
        }

        public BooksModel(StoreBookModel bookModel, String price){
            this.bookModel = bookModel;
            this.price = price;
        }

        public BooksModel(StoreBookModel bookModel){
            this.bookModel = bookModel;
        }

        public BooksModel(String imageUrl) {
            this.seriesName = "";
        }

        public StoreBookModel getBookModel() {
            return bookModel;
        }

        public String getPrice() {
            return price;
        }

        public int getImageResId() {
            return imageResId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setBookModel(StoreBookModel bookModel) {
            this.bookModel = bookModel;
        }
    }

    /**
     * Queries Play for one in-app product whose ID is the product code with spaces removed. The
     * callback stores the matching product's formatted one-time price on the StoreBookModel and
     * passes it to setPriceInfo. If no returned product matches, an empty string is passed, which
     * clears the price text.
     */
    private void loadSkuDetails(String isbn_edition, MyView holder, StoreBookModel model) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(isbn_edition.replace(" ", ""))
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
        params.setProductList(productList);
        billingClient.queryProductDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            List<ProductDetails> list = skuDetailsList.getProductDetailsList();

            if (list != null) {
                for (ProductDetails details : list) {
                    if (details.getProductId().equals(isbn_edition.replace(" ", ""))) {
                        model.setPrice(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        setPriceInfo(holder, model, model.getPrice());
                        return;
                    }
                }
            }
            setPriceInfo(holder, model, "");
        });
    }
}
