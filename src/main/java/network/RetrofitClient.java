package network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API services; their callbacks arrive on the main thread.
 */
public class RetrofitClient {
    /**
     * Where the forum API is; by default the API stand-in on this machine (stubs/api_server.py).
     */
    public static String baseUrl = "http://localhost:8080/";
    private static RetrofitClient instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized, so two threads cannot each make an instance.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        // A new Retrofit is built for each service, so a baseUrl changed after getInstance still
        // applies to services made later. Callbacks are posted to the main looper so they may
        // touch views.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build()
                .create(service);
    }
}
