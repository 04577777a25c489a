/*
 * Fills the about screen with the app version and build time, the stored API host, the device id,
 * a Firebase instance token and the saved phone number. Dagger injects Preferences in onCreate,
 * which must run before onCreateView because showServerName, showDeviceId and showUserName read
 * from preferences. onCreateView inflates the binding, logs an analytics event, then runs the show
 * steps in order; each step fills one item and may hide it. Three of the steps catch their own
 * parse errors and leave the item unchanged.
 */
package io.evsavan.videos.presentation.features.about.view

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import com.google.firebase.iid.FirebaseInstanceId
import io.evsavan.videos.BuildConfig
import io.evsavan.videos.R
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.databinding.FragmentAboutBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.about.di.DaggerAboutFragmentComponent
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.utils.DateUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.general.AboutAppOpenedEvent
import io.evsavan.videos.presentation.utils.libs.LibPhoneNumber
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import javax.inject.Inject

class AboutFragment : Fragment() {

    private lateinit var binding: FragmentAboutBinding

    @Inject
    lateinit var preferences: Preferences

    companion object {

        /**
         * Tag the hosting dialog uses when it places this fragment.
         */
        const val ABOUT_FRAGMENT_TAG = "about_fragment"

        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initDagger()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAboutBinding.inflate(inflater, container, false)

        ZalravioAnalytics.getInstance().logEvent(AboutAppOpenedEvent())

        showViews()

        return binding.root
    }

    private fun showViews() {
        showVersionName()
        showServerName()
        showDeviceId()
        showAmplitudeId()
        showUserName()
    }

    private fun showVersionName() {
        try {
            // Looks up package info by a fixed name; if that package is not found,
            // NameNotFoundException skips the whole block and leaves both texts unset.
            val packageInfo = activity?.packageManager?.getPackageInfo("io.zalravio.zalravio", 0)
            val appName = packageInfo?.applicationInfo?.nonLocalizedLabel

            // Reads the long version code through the compat helper; the value is null only when
            // packageInfo is null.
            val versionCode = packageInfo?.let {
                PackageInfoCompat.getLongVersionCode(it)
            }

            if (packageInfo != null) {
                // The format string takes the app name, the version name and the version code as a
                // string.
                binding.appName.text = getString(R.string.about_version, appName, packageInfo.versionName, versionCode.toString())

                // Build time in epoch milliseconds
                val date = BuildConfig.BUILD_TIMESTAMP

                // Shows hours, minutes and seconds, then the day and the short month name.
                binding.buildDatetime.text = DateUtils.simpleFormatDate("HH:mm:ss, dd MMM", Date(date))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showServerName() {
        try {
            // Uses a built-in default when no URL has been saved.
            val apiUrl = preferences.getString("saved_api_url", "https://cloud.example/public/api/v1/")
            val url = URL(apiUrl)

            // Only the host is shown, not the scheme or path; the item is hidden when the host is
            // empty.
            binding.serverItem.setBody(url.host)
            ViewUtils.showView(binding.serverItem, !TextUtils.isEmpty(url.host))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    private fun showDeviceId() {
        // Uses an empty string if nothing is saved; the item stays visible with an empty body.
        val deviceId = preferences.getString("saved_device_id", "")
        binding.identificatorItem.setBody(deviceId)
    }

    private fun showAmplitudeId() {
        // The item is visible only in non-release builds, but the token is requested in every
        // build.
        val isRelease = BuildConfig.BUILD_TYPE == "release"

        ViewUtils.showView(binding.amplitudeIdItem, !isRelease)

        val instance = FirebaseInstanceId.getInstance()

        // The listeners run asynchronously, after onCreateView has returned; a failure hides the
        // item even in debug builds.
        instance.instanceId
                .addOnSuccessListener { instanceIdResult ->
                    val amplIdSt = instanceIdResult.token
                    binding.amplitudeIdItem.setBody(amplIdSt)
                }
                .addOnFailureListener { ViewUtils.showView(binding.amplitudeIdItem, false) }
    }

    private fun showUserName() {
        try {
            val phone = preferences.getString("saved_username", "")
            // A missing or empty phone number hides the item instead of being parsed.
            if (phone.isNullOrEmpty()) {
                ViewUtils.showView(binding.phoneItem, false)
            } else {
                // Numbers without a leading + are parsed with "RU" as the default region; a
                // NumberParseException leaves the body unchanged.
                val phoneNumber = LibPhoneNumber.getInstance().parse(phone, "RU")
                // INTERNATIONAL format writes the + country code followed by the number in spaced
                // groups.
                val res = LibPhoneNumber.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                binding.phoneItem.setBody(res)
            }
        } catch (e: NumberParseException) {
            e.printStackTrace()
        }
    }

    private fun initDagger() {
        // Builds a new component on each onCreate from the application's AppComponent; preferences
        // can be used only after inject has run.
        DaggerAboutFragmentComponent
                .builder()
                .appComponent(ZalravioApplication.getApplicationComponent(context))
                .build()
                .inject(this)
    }
}
