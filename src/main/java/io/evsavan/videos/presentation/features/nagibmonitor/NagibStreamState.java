/*
 * Receiver states decoded from native read codes. Waiting makes reads retry.
 */
package io.evsavan.videos.presentation.features.nagibmonitor;

enum NagibStreamState {

    Undefined,
    Reading,
    Waiting,
    Finished,
    Interrupted
}
