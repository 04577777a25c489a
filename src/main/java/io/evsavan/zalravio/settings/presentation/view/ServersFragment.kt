/*
 * Lets the user choose which backend server the app talks to. When the view is created, the stored
 * host URL is mapped to a Server, that server's radio button is checked, and it is kept as
 * currentServer. Pressing save maps the checked button back to a Server. A new choice resets
 * stored session values, saves the new host and relaunches the app; the same choice only
 * dismisses.
 */
package io.evsavan.zalravio.settings.presentation.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.databinding.ServersFragmentBinding
import javax.inject.Inject
import kotlin.system.exitProcess

@AndroidEntryPoint
class ServersFragment : Hilt_ServersFragment() {

    private lateinit var binding: ServersFragmentBinding

    @Inject lateinit var sharedPrefWrapper: ISharedPrefWrapper
    /**
     * Placeholder until initViews replaces it with the server derived from the stored host URL;
     * onItemClicked compares the checked choice against it.
     */
    private var currentServer = Server.DEV

    companion object {
        fun newInstance() = ServersFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ServersFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        // The host is resolved to a Server once for checking the button and once more for
        // currentServer, so both come from the same stored value.
        sharedPrefWrapper.getHostUrl().also {
            binding.radioButton.check(Server.from(it).id)
            currentServer = Server.from(it)
        }
        binding.saveButton.setOnClickListener {
            onItemClicked()
        }
    }

    private fun onItemClicked() {
        // The checked radio button id is mapped back to a Server, the reverse of the lookup made
        // in initViews.
        Server.from(binding.radioButton.checkedRadioButtonId).also { server ->
            if (server != currentServer) {
                // Access token, refresh token and local camera id are overwritten with empty
                // strings before the new host is stored.
                sharedPrefWrapper.also {
                    it.setAccessToken("")
                    it.setRefreshToken("")
                    it.setLocalCameraId("")
                    it.setHostUrl(server.host)
                }
                // Restart the app so it picks up the new host
                Handler(Looper.getMainLooper()).postDelayed({
                    // Runs 500 ms later on the main thread. finishAffinity closes this task's
                    // activities, the launch intent starts a fresh one, and exitProcess ends the
                    // process so everything is rebuilt. If the package manager returns no launch
                    // intent, the whole block is skipped.
                    requireActivity().packageManager
                        .getLaunchIntentForPackage(requireActivity().packageName)?.let {
                            requireActivity().finishAffinity()
                            startActivity(it)
                            exitProcess(0)
                        }
                }, 500)
            } else {
                dismiss()
            }
        }

    }
}
