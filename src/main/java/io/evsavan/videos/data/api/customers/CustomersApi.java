/*
 * Retrofit endpoints for the profile resource. GET returns a Customer, and PATCH sends an
 * EditProfile body and completes without a value.
 */
package io.evsavan.videos.data.api.customers;

import io.evsavan.videos.data.api.customers.model.Customer;
import io.evsavan.videos.data.api.customers.model.EditProfile;
import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;

public interface CustomersApi {

    @GET("profile")
    Observable<Customer> getProfile();

    @PATCH("profile")
    Completable editProfile(@Body EditProfile editProfile);

}
