// Stand-in for Flipper's OkHttp interceptor (see NetworkFlipperPlugin): passes each request on unchanged.
package com.facebook.flipper.plugins.network;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public class FlipperOkhttpInterceptor implements Interceptor {
    public FlipperOkhttpInterceptor(NetworkFlipperPlugin plugin) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The plugin is ignored here; Flipper reports each request and response to it.
        return chain.proceed(chain.request());
    }
}
