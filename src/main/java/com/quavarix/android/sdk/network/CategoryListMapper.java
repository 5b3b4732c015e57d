/*
 * Turns a response stream into an Observable of the categories in it;
 * FrequencyClient.getCategories applies it with flatMap after requestStream.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Category;

import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class CategoryListMapper implements Func1<InputStream, Observable<List<Category>>> {
    final FrequencyClient client;

    CategoryListMapper(FrequencyClient frequencyClient) {
        this.client = frequencyClient;
    }

    @Override
    public final Observable<List<Category>> call(InputStream stream) {
        // Nothing is read here; the stream is decoded only when the returned Observable is
        // subscribed.
        return Observable.create(new CategoryListOnSubscribe(this,stream));
    }
}
