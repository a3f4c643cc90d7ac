// Stand-in for com.rx2androidnetworking.Rx2ANRequest and its builders (Fast Android Networking, Rx2 flavour), written from the app's calls.
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A built request. Nothing is sent until the Observable from {@link #getObjectObservable} is
 * subscribed; each subscription makes one call on the subscribing thread, using the client from
 * {@link AndroidNetworking#getOkHttpClient()}.
 *
 * <p>Header objects are read into headers when addHeaders is called, so a header object changed
 * afterwards is sent as it was then (MainApiHelper.onLogout relies on that: it clears the token
 * after adding its header); body objects are turned into body text when the call is made (at
 * subscription).
 */
public class Rx2ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final Gson EXPOSED_ONLY =
            new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private final String method;
    private final String url;
    private final List<Object> headerObjects;
    private final Map<String, String> queryParameters;
    private final boolean hasJsonBody;
    private final Object jsonBody;              // JSONObject (sent as its text) or any object (Gson)
    private final Map<String, String> bodyParameters;
    private final boolean multipart;
    private final List<Object[]> multipartFiles; // {name, File}
    private final List<Object> multipartParameterObjects;
    private final Object tag;
    private final Priority priority;

    private Rx2ANRequest(String method, String url, List<Object> headerObjects,
            Map<String, String> queryParameters, boolean hasJsonBody, Object jsonBody,
            Map<String, String> bodyParameters, boolean multipart, List<Object[]> multipartFiles,
            List<Object> multipartParameterObjects, Object tag, Priority priority) {
        this.method = method;
        this.url = url;
        this.headerObjects = headerObjects;
        this.queryParameters = queryParameters;
        this.hasJsonBody = hasJsonBody;
        this.jsonBody = jsonBody;
        this.bodyParameters = bodyParameters;
        this.multipart = multipart;
        this.multipartFiles = multipartFiles;
        this.multipartParameterObjects = multipartParameterObjects;
        this.tag = tag;
        this.priority = priority;
    }

    /**
     * Makes the call on subscription and emits the 2xx answer body parsed by Gson into
     * {@code type}, then completes. Fails with {@link ANError}: HTTP status and body for a non-2xx
     * answer, code 0 when no answer came, parse detail when the body does not fit {@code type}.
     * Disposing cancels the call.
     */
    public <T> Observable<T> getObjectObservable(final Class<T> type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                execute(type, emitter);
            }
        });
    }

    private <T> void execute(Class<T> type, ObservableEmitter<T> emitter) {
        final Call call;
        try {
            call = AndroidNetworking.getOkHttpClient().newCall(toOkHttpRequest());
        } catch (RuntimeException e) {
            emitter.tryOnError(new ANError(e));
            return;
        }
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });
        Response response;
        String body;
        try {
            response = call.execute();
            try {
                ResponseBody rb = response.body();
                body = rb != null ? rb.string() : "";
            } finally {
                response.close();
            }
        } catch (IOException e) {
            emitter.tryOnError(new ANError(e));
            return;
        }
        if (!response.isSuccessful()) {
            emitter.tryOnError(new ANError(response, body, ANError.DETAIL_SERVER, null));
            return;
        }
        T value;
        try {
            value = GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            emitter.tryOnError(new ANError(response, body, ANError.DETAIL_PARSE, e));
            return;
        }
        if (value == null) {
            emitter.tryOnError(new ANError(response, body, ANError.DETAIL_PARSE,
                    new JsonParseException("empty answer body for " + type.getName())));
            return;
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(value);
            emitter.onComplete();
        }
    }

    Request toOkHttpRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) URL: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> q : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(q.getKey(), q.getValue());
        }
        Request.Builder rb = new Request.Builder().url(urlBuilder.build());
        for (Object headerObject : headerObjects) {
            for (Map.Entry<String, String> h : exposedFields(headerObject).entrySet()) {
                rb.addHeader(h.getKey(), h.getValue());
            }
        }
        if (tag != null) {
            rb.tag(tag);
        }
        if ("GET".equals(method)) {
            rb.get();
        } else {
            rb.method(method, requestBody());
        }
        return rb.build();
    }

    private RequestBody requestBody() {
        if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            int parts = 0;
            for (Object[] f : multipartFiles) {
                File file = (File) f[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                mb.addFormDataPart((String) f[0], file.getName(), RequestBody.create(mediaType, file));
                parts++;
            }
            for (Object o : multipartParameterObjects) {
                for (Map.Entry<String, String> p : allFields(o).entrySet()) {
                    mb.addFormDataPart(p.getKey(), p.getValue());
                    parts++;
                }
            }
            if (parts == 0) {
                return RequestBody.create(null, new byte[0]);
            }
            return mb.build();
        }
        if (hasJsonBody) {
            String text = jsonBody instanceof JSONObject ? jsonBody.toString() : GSON.toJson(jsonBody);
            return RequestBody.create(JSON, text);
        }
        if (!bodyParameters.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> p : bodyParameters.entrySet()) {
                fb.add(p.getKey(), p.getValue());
            }
            return fb.build();
        }
        return RequestBody.create(null, new byte[0]);
    }

    /** The object's @Expose fields as Gson writes them (SerializedName keys, nulls left out). */
    private static Map<String, String> exposedFields(Object o) {
        return flatten(EXPOSED_ONLY.toJsonTree(o));
    }

    /** All the object's fields as Gson writes them (SerializedName keys, nulls left out). */
    private static Map<String, String> allFields(Object o) {
        return flatten(GSON.toJsonTree(o));
    }

    private static Map<String, String> flatten(JsonElement tree) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (tree == null || !tree.isJsonObject()) {
            return out;
        }
        JsonObject obj = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) {
                continue;
            }
            out.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return out;
    }

    /** The request's tag, or null. */
    Object tag() {
        return tag;
    }

    /** The request's priority. */
    Priority priority() {
        return priority;
    }

    /** Builder for {@link Rx2AndroidNetworking#get}. */
    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<String, String>();

        GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Appends key=value to the URL's query. */
        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("GET", url, new ArrayList<Object>(),
                    new LinkedHashMap<String, String>(queryParameters), false, null,
                    new LinkedHashMap<String, String>(), false, new ArrayList<Object[]>(),
                    new ArrayList<Object>(), null, Priority.MEDIUM);
        }
    }

    /** Builder for {@link Rx2AndroidNetworking#post}. Every method changes this builder in place. */
    public static class PostRequestBuilder {
        private final String url;
        private final List<Object> headerObjects = new ArrayList<Object>();
        private boolean hasJsonBody;
        private Object jsonBody;
        private final Map<String, String> bodyParameters = new LinkedHashMap<String, String>();

        PostRequestBuilder(String url) {
            this.url = url;
        }

        /** Sends the object's @Expose fields (as Gson names them, nulls left out) as headers, as they are now. */
        public PostRequestBuilder addHeaders(Object headerObject) {
            if (headerObject != null) {
                headerObjects.add(exposedFields(headerObject));
            }
            return this;
        }

        /** Sends the org.json object's text as the application/json body. */
        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            hasJsonBody = true;
            jsonBody = jsonObject;
            return this;
        }

        /** Sends the object, serialised by Gson, as the application/json body; the last call wins. */
        public PostRequestBuilder addApplicationJsonBody(Object object) {
            hasJsonBody = true;
            jsonBody = object;
            return this;
        }

        /** Adds a form field (application/x-www-form-urlencoded body, used when no JSON body is set). */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("POST", url, new ArrayList<Object>(headerObjects),
                    new LinkedHashMap<String, String>(), hasJsonBody, jsonBody,
                    new LinkedHashMap<String, String>(bodyParameters), false,
                    new ArrayList<Object[]>(), new ArrayList<Object>(), null, Priority.MEDIUM);
        }
    }

    /** Builder for {@link Rx2AndroidNetworking#upload}: a multipart/form-data POST. */
    public static class MultiPartBuilder {
        private final String url;
        private final List<Object[]> files = new ArrayList<Object[]>();
        private final List<Object> parameterObjects = new ArrayList<Object>();
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        MultiPartBuilder(String url) {
            this.url = url;
        }

        /** Adds a file part under {@code key} with the file's name; a null file adds nothing. */
        public MultiPartBuilder addMultipartFile(String key, File file) {
            if (file != null) {
                files.add(new Object[] {key, file});
            }
            return this;
        }

        /** Adds one text part per field of the object (Gson names, nulls left out). */
        public MultiPartBuilder addMultipartParameter(Object object) {
            if (object != null) {
                parameterObjects.add(object);
            }
            return this;
        }

        /** Tags the request (set as the OkHttp request tag). */
        public MultiPartBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public MultiPartBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("POST", url, new ArrayList<Object>(),
                    new LinkedHashMap<String, String>(), false, null,
                    new LinkedHashMap<String, String>(), true, new ArrayList<Object[]>(files),
                    new ArrayList<Object>(parameterObjects), tag, priority);
        }
    }
}
