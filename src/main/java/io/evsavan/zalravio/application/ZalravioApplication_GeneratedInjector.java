/*
 * Declares one method that injects dependencies into a ZalravioApplication.
 */
package io.evsavan.zalravio.application;

public interface ZalravioApplication_GeneratedInjector {
  void injectZalravioApplication(ZalravioApplication zalravioApplication);
}
