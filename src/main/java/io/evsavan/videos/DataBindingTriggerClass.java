package io.evsavan.videos;

/**
 *         This class is used to trigger build of Data Binding.
 */
public class DataBindingTriggerClass {
}
