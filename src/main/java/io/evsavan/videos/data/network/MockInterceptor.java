/*
 * Replaces server replies for a few camera-phone endpoints with canned JSON while still sending
 * each request to the network. intercept matches the request URL's ending and HTTP method and
 * builds a body: an empty device list, a serialized registration info or recording response, or an
 * empty string for a registration POST. It then proceeds with the real request and rewrites the
 * returned response's code, message, body and content type. Unmatched requests get the real
 * response unchanged.
 */
package io.evsavan.videos.data.network;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphonePermissible;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneStream;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.StreamRecordingResponse;

import java.io.IOException;
import java.util.List;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Singleton
public final class MockInterceptor implements Interceptor {

    /**
     * One Jackson mapper serializes every canned response object, so its default settings decide
     * the JSON produced.
     */
    private ObjectMapper mapper = new ObjectMapper();


    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().uri().toString();
        String method = chain.request().method();
        // Stays null for unmatched URLs and methods, which get the server's own answer.
        String message = null;
        int code = 200;


        // Matching uses endsWith on the whole URI string, so a URL with a query string such as
        // ".../devices?page=2" matches nothing and gets the real reply.
        if (url.endsWith("devices")) {
            if (method.equals("GET")) {
                message = "[]";
            }
        } else if (url.endsWith("registration")) {
            if (method.equals("GET")) {
                // check devices/{deviceId}/registration
                CameraphoneRegistrationInfo data = new CameraphoneRegistrationInfo(
                        "test",
                        "enabled",
                        false,
                        false,
                        new CameraphonePermissible(1920, 1920, 3_000_000, 25, 1, false),
                        new CameraphoneStream("", 1920, 1920, 3_000_000, 25, false, new CameraphoneStream.CameraphoneRecordingField(new CameraphoneStream.CameraphoneRecordingField.CameraphoneRecordingStatus(true), new CameraphoneStream.CameraphoneRecordingField.CameraphoneRecordingStatus(true)))
                        );

                message = mapper.writeValueAsString(data);
            } else if (method.equals("POST")) {
                // A registration POST gets an empty body with status 201.
                message = "";
                code = 201;
            }
        } else if (url.endsWith("recording")) {
            if (method.equals("POST")) {
                StreamRecordingResponse data = new StreamRecordingResponse("p2p-storage.dev.service.example", 4444, "a017f497-cebe-492a-8c0b-60e89a61901c", "mock token");
                message = mapper.writeValueAsString(data);
            }
        }

        // The real network call still runs; for a matched endpoint only its code, message, body
        // and headers are overwritten.
        Response response = chain.proceed(chain.request());
        if (message == null) {
            return response;
        }
        // The real body is closed before it is replaced, since a discarded open body would keep
        // holding the connection's resources.
        ResponseBody realBody = response.body();
        if (realBody != null) {
            realBody.close();
        }
        // The message text is the JSON itself, and the protocol is set to HTTP/1.1 whatever the
        // server used.
        return response
                .newBuilder()
                .code(code)
                .protocol(Protocol.HTTP_1_1)
                .message(message).body(ResponseBody.create(MediaType.parse("application/json"), message))
                .addHeader("content-type", "application/json")
                .build();
    }

    // using for adding full path if user set it to preferences
    private void addPathSegments(HttpUrl.Builder newUrl, List<String> pathSegments) {
        for (String newSegment : pathSegments) {
            if (!newSegment.isEmpty()) {
                newUrl.addPathSegment(newSegment);
            }
        }
    }
}
