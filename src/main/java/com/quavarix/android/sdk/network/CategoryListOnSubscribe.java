/*
 * Decodes the response stream as a ContentPage using the client's web service and emits the page's
 * categories as one list, then completes; any failure goes to onError instead.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.ContentPage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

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
            ContentPage contentPage = mapper.client.webService.decodeObject(this.stream, ContentPage.class);
            // A copy of the page's categories, in their order.
            subscriber.onNext(new ArrayList<>(contentPage.getCategories()));
            subscriber.onCompleted();
        } catch(Throwable t) {
            subscriber.onError(t);
        }
    }
}
