/*
 * Creates AppLinksData objects for dependency injection from an AccountRepository provider and a
 * ServerData provider.
 */
package com.zenbefen.android.model.additional;

import app.repository.AccountRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppLinksData_Factory implements Factory<AppLinksData> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ServerData> serverDataProvider;

  public AppLinksData_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ServerData> serverDataProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.serverDataProvider = serverDataProvider;
  }

  /**
   * Resolves both providers on every call and passes the results to the constructor, so each call
   * yields a new AppLinksData.
   */
  @Override
  public AppLinksData get() {
    return newInstance(accountRepositoryProvider.get(), serverDataProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static AppLinksData_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ServerData> serverDataProvider) {
    return new AppLinksData_Factory(accountRepositoryProvider, serverDataProvider);
  }

  public static AppLinksData newInstance(AccountRepository accountRepository,
      ServerData serverData) {
    return new AppLinksData(accountRepository, serverData);
  }
}
