/*
 * Holds no members or code, only a name in this package.
 */
package io.evsavan.zalravio.application;

public final class ZalravioApplication_ComponentTreeDeps {
}
