/*
 * Supplies CameraUsersDataSourceImpl objects for Dagger. get() and newInstance() construct a new
 * data source on every call, with no arguments.
 */
package io.evsavan.zalravio.accessManagement.data.source;

import dagger.internal.Factory;

public final class CameraUsersDataSourceImpl_Factory implements Factory<CameraUsersDataSourceImpl> {
  @Override
  public CameraUsersDataSourceImpl get() {
    return newInstance();
  }

  public static CameraUsersDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraUsersDataSourceImpl newInstance() {
    return new CameraUsersDataSourceImpl();
  }

  /**
   * Built lazily on the first create() call; the JVM runs this initializer once.
   */
  private static final class InstanceHolder {
    static final CameraUsersDataSourceImpl_Factory INSTANCE = new CameraUsersDataSourceImpl_Factory();
  }
}
