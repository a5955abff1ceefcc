// Stand-in for RxHttp's generated class (rxhttp.wrapper.param.RxHttp, made by an annotation
// processor that is not served here): called members only, a GET whose JSON reply Gson turns
// into the given class, on OkHttp and RxJava.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String url;

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                T value = new Gson().fromJson(response.body().string(), type);
                if (value == null) throw new IOException("empty reply");
                return value;
            }
        }).subscribeOn(Schedulers.io());
    }
}
