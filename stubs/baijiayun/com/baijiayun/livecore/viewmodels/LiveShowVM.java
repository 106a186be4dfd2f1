/* Stand-in for the BaiJiaYun live SDK's live-selling view model (com.baijiayun.livecore.viewmodels): keeps the room's products, likes and price setting, and answers searches and sorts from them. */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPLiveProductSearchModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveShowVM {
    private final List<LPLiveProductModel> products = new ArrayList<>();
    private final PublishSubject<List<LPLiveProductModel>> sellProducts = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel> productExplain = PublishSubject.create();
    private final PublishSubject<Boolean> priceVisible = PublishSubject.create();
    private final PublishSubject<Integer> likeCount = PublishSubject.create();
    private LPLiveProductModel explainingProduct;
    private boolean productPriceVisible = true;
    private int liveLikeCount;
    /** What was asked of the room: one entry per like request (its count) and per search (its keyword). */
    public final List<Integer> likeRequests = new ArrayList<>();
    public final List<String> searchRequests = new ArrayList<>();

    /** The room's product list changed (added, edited, put on or taken off the shelf). */
    public void setProducts(List<LPLiveProductModel> list) {
        products.clear();
        products.addAll(list);
        sellProducts.onNext(new ArrayList<>(products));
    }

    public Observable<List<LPLiveProductModel>> getObservableOfSellProducts() {
        return sellProducts;
    }

    public List<LPLiveProductModel> getProductsOnSale() {
        List<LPLiveProductModel> onSale = new ArrayList<>();
        for (LPLiveProductModel p : products) {
            if (p.isOnShelf) onSale.add(p);
        }
        return onSale;
    }

    public void requestChangeShelfState(LPLiveProductModel product, boolean onShelf) {
        product.isOnShelf = onShelf;
        sellProducts.onNext(new ArrayList<>(products));
    }

    /** Starts explaining a product; a product without id ends the explanation. */
    public void requestExplainProduct(LPLiveProductModel product) {
        explainingProduct = product.id == null || product.id.isEmpty() ? null : product;
        productExplain.onNext(product);
    }

    public LPLiveProductModel getExplainingProduct() {
        return explainingProduct;
    }

    public Observable<LPLiveProductModel> getObservableOfProductExplain() {
        return productExplain;
    }

    public Observable<LPLiveProductSearchModel> getObservableOfSearchResults(String keyword) {
        return Observable.fromCallable(() -> {
            searchRequests.add(keyword);
            List<LPLiveProductModel> found = new ArrayList<>();
            for (LPLiveProductModel p : products) {
                if (p.name != null && p.name.contains(keyword)) found.add(p);
            }
            return new LPLiveProductSearchModel(keyword, found);
        });
    }

    /** Saves the order of the products on sale; fails when the list is not the current set on sale. */
    public Observable<Boolean> requestSortOnSellProducts(List<LPLiveProductModel> sorted) {
        List<LPLiveProductModel> onSale = getProductsOnSale();
        if (sorted.size() != onSale.size() || !onSale.containsAll(sorted)) {
            return Observable.error(new IllegalStateException("商品列表已变化，请刷新后重试"));
        }
        products.removeAll(sorted);
        products.addAll(0, sorted);
        sellProducts.onNext(new ArrayList<>(products));
        return Observable.just(true);
    }

    public boolean isProductPriceVisible() {
        return productPriceVisible;
    }

    public void setProductPriceVisible(boolean visible) {
        productPriceVisible = visible;
        priceVisible.onNext(visible);
    }

    public Observable<Boolean> getObservableOfProductPriceVisible() {
        return priceVisible;
    }

    public int getLiveLikeCount() {
        return liveLikeCount;
    }

    public Observable<Integer> getObservableOfLiveLikeCountChange() {
        return likeCount;
    }

    public void requestLiveLikeCount() {
        likeCount.onNext(liveLikeCount);
    }

    public void requestSendLiveLike(int count) {
        likeRequests.add(count);
        liveLikeCount += count;
        likeCount.onNext(liveLikeCount);
    }

    /** Likes sent by other people in the room. */
    public void onLikesFromOthers(int count) {
        liveLikeCount += count;
        likeCount.onNext(liveLikeCount);
    }
}
