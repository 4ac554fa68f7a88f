package com.teltaria.framework.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Turns a whole ApiResponse into its payload of the given class, the same way the converter
 * unwraps typed calls. A non-zero code becomes ApiException(code, message).
 */
public class GenericParseFunction<T> implements Function<ApiResponse, ObservableSource<T>> {

    private final Class<T> clazz;

    public GenericParseFunction(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<T> apply(ApiResponse response) {
        if (response.getCode() != ApiConverterFactory.CODE_SUCCESS) {
            return Observable.error(new ApiException(response.getCode(), response.getMessage()));
        }
        try {
            return Observable.just((T) ApiConverterFactory.convertData(response.getData(), clazz));
        } catch (RuntimeException e) {
            return Observable.error(e);
        }
    }
}
