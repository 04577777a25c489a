/*
 * Builds one text block per HTTP exchange, with the request line first and then the response line
 * with its elapsed time. The block goes to a single Logger call, so a call's request and response
 * stay together. Level and type are set through chained setters and the exception lists through
 * plain setters. All of them are read on every intercept, so a later change applies from the next
 * request on.
 */
package io.evsavan.common.log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs HTTP calls as text. DEBUG logs every call; WARNING logs only failed calls (an exception or
 * a non-2xx status). Values of the headers named in headersExceptions are masked, and calls whose
 * path holds a segment named in pathSegmentsExceptions are not logged. Without a logger the text
 * goes to Crashlytics.
 */
public final class ZalravioLoggerInterceptor implements Interceptor {

    public enum Level { NONE, BASIC, HEADERS, BODY }

    public enum Type { DEBUG, WARNING }

    public interface Logger {
        void log(String message);
    }

    /**
     * Response bodies are peeked up to 256 KiB (262144 bytes); the request body is copied whole.
     */
    private static final long MAX_BODY_BYTES = 256 * 1024;

    private final Logger logger;
    /**
     * The default is NONE, so until level is set every request passes through without any text
     * being built.
     */
    private Level level = Level.NONE;
    private Type type = Type.DEBUG;
    private List<String> headersExceptions = Collections.emptyList();
    private List<String> pathSegmentsExceptions = Collections.emptyList();

    public ZalravioLoggerInterceptor() {
        this(message -> FirebaseCrashlytics.getInstance().log(message));
    }

    public ZalravioLoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    public ZalravioLoggerInterceptor level(Level level) {
        this.level = level;
        return this;
    }

    public ZalravioLoggerInterceptor type(Type type) {
        this.type = type;
        return this;
    }

    public List<String> getHeadersExceptions() {
        return headersExceptions;
    }

    public void setHeadersExceptions(List<String> headersExceptions) {
        this.headersExceptions = headersExceptions;
    }

    public List<String> getPathSegmentsExceptions() {
        return pathSegmentsExceptions;
    }

    public void setPathSegmentsExceptions(List<String> pathSegmentsExceptions) {
        this.pathSegmentsExceptions = pathSegmentsExceptions;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // disjoint is false when any URL segment equals an entry exactly. For example, /api/login
        // with the entry "login" is not logged. Unlike header names, this match is case-sensitive.
        if (level == Level.NONE
                || !Collections.disjoint(request.url().pathSegments(), pathSegmentsExceptions)) {
            return chain.proceed(request);
        }

        StringBuilder text = new StringBuilder();
        text.append("--> ").append(request.method()).append(' ').append(request.url());
        // BASIC writes only the request and response lines; HEADERS and BODY add the headers.
        if (level != Level.BASIC) {
            appendHeaders(text, request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            // The body is copied into a separate Buffer and read back as UTF-8 text.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            text.append('\n').append(buffer.readUtf8());
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            text.append("\n<-- HTTP FAILED: ").append(e);
            logger.log(text.toString());
            throw e;
        }
        // The time covers only chain.proceed, meaning the rest of the chain and the network, not
        // the logging work.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        text.append("\n<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (level != Level.BASIC) {
            appendHeaders(text, response.headers());
        }
        if (level == Level.BODY) {
            // peekBody reads a copy of at most MAX_BODY_BYTES and leaves the real body for the
            // caller; longer bodies are cut at that size.
            text.append('\n').append(response.peekBody(MAX_BODY_BYTES).string());
        }

        // With WARNING, a 2xx status builds the text and then drops it.
        if (type == Type.DEBUG || !response.isSuccessful()) {
            logger.log(text.toString());
        }
        return response;
    }

    private void appendHeaders(StringBuilder text, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            boolean masked = false;
            for (String exception : headersExceptions) {
                // Names are compared ignoring case, so the entry Authorization also masks
                // authorization.
                if (exception.equalsIgnoreCase(name)) masked = true;
            }
            text.append('\n').append(name).append(": ").append(masked ? "██" : headers.value(i));
        }
    }
}
