package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.Video;
import com.quavarix.sdk.webservice.WebService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Decodes a ContentPage and emits its categories as one list.
 */
final class CategoryListOnSubscribe implements Observable.OnSubscribe<List<Category>> {
    final CategoryListMapper mapper;
    final InputStream stream;

    CategoryListOnSubscribe(CategoryListMapper categoryListMapper, InputStream inputStream) {
        this.mapper = categoryListMapper;
        this.stream = inputStream;
    }

    @Override
    public final void call(Subscriber<? super List<Category>> subscriber) {
        try {
            List<Video> videos = new ArrayList();
            WebService webService  = mapper.client.webService;
            ContentPage contentPage = webService.decodeObject(this.stream, ContentPage.class);
            List<Category> categories = new ArrayList();
            // Both local lists are empty, so the result holds only the page's categories, in their
            // order.
            List<Category> mergedCategories = new ArrayList(categories.size()+videos.size());
            mergedCategories.addAll(categories);
            mergedCategories.addAll(contentPage.getCategories());
            subscriber.onNext(mergedCategories);
            subscriber.onCompleted();
        } catch(Throwable t) {
            subscriber.onError(t);
        }
    }
}
