/*
 * Runs a countdown for the resend-code wait and publishes it through LiveData: remaining
 * milliseconds on each tick, and true once the countdown ends. Only one CountDownTimer runs at a
 * time, since starting again cancels the previous one.
 */
package io.evsavan.videos.presentation.features.auth.enterotp;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LiveDataTimerViewModel extends ViewModel {

    private static final int ONE_SECOND = 1000;
    private static final int RESEND_SMS_SECONDS_TIME = 60;

    private CountDownTimer timer;

    private MutableLiveData<Long> elapsedTime = new MutableLiveData<>();
    private MutableLiveData<Boolean> isTimerEnded = new MutableLiveData<>();



    /**
     * A timeout of 0 means the 60-second default; e.g. 30 gives a 30000 ms timer ticking every
     * 1000 ms, and elapsedTime receives the milliseconds left, not those elapsed.
     */
    public void startTimerFromSecond(int otpTimeout) {
        if (otpTimeout == 0) {
            otpTimeout = RESEND_SMS_SECONDS_TIME;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(otpTimeout * ONE_SECOND, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                elapsedTime.postValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                isTimerEnded.postValue(true);
            }
        };
        timer.start();
    }

    public LiveData<Long> getElapsedTime() {
        return elapsedTime;
    }

    public LiveData<Boolean> getIsTimerEnded() {
        return isTimerEnded;
    }

    public void restartTimer() {
        // The flag is cleared first so observers see the timer as running again; the restart
        // always uses the 60-second default.
        isTimerEnded.setValue(false);
        startTimerFromSecond(0);
    }
}
