/*
 * Supplies InvitesDataSourceImpl objects for Dagger. The data source takes no arguments, so each
 * get() simply constructs a new one.
 */
package io.evsavan.zalravio.accessManagement.data.source;

import dagger.internal.Factory;

public final class InvitesDataSourceImpl_Factory implements Factory<InvitesDataSourceImpl> {
  @Override
  public InvitesDataSourceImpl get() {
    return newInstance();
  }

  public static InvitesDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InvitesDataSourceImpl newInstance() {
    return new InvitesDataSourceImpl();
  }

  /**
   * The single shared factory, created when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    static final InvitesDataSourceImpl_Factory INSTANCE = new InvitesDataSourceImpl_Factory();
  }
}
