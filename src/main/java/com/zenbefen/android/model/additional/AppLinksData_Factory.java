package com.zenbefen.android.model.additional;

import app.repository.AccountRepository;
import vl.a_2;

/**
 * Provider for AppLinksData; each get() pulls a fresh AccountRepository and ServerData from the
 * injected providers and builds a new instance.
 */
public final class AppLinksData_Factory implements a_2<AppLinksData> {
  private final a_2<AccountRepository> accountRepositoryProvider;

  private final a_2<ServerData> serverDataProvider;

  public AppLinksData_Factory(
      a_2<AccountRepository> accountRepositoryProvider,
      a_2<ServerData> serverDataProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.serverDataProvider = serverDataProvider;
  }

  @Override
  public AppLinksData get() {
    return newInstance(accountRepositoryProvider.get(), serverDataProvider.get());
  }

  public static AppLinksData_Factory create(
      a_2<AccountRepository> accountRepositoryProvider,
      a_2<ServerData> serverDataProvider) {
    return new AppLinksData_Factory(accountRepositoryProvider, serverDataProvider);
  }

  /**
   * Direct construction path used by get(), also usable without providers.
   */
  public static AppLinksData newInstance(AccountRepository accountRepository,
      ServerData serverData) {
    return new AppLinksData(accountRepository, serverData);
  }
}
