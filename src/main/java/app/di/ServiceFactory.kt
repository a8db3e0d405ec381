/*
 * Creates a new account service and a new view model factory on each call, with no shared state.
 */
package app.di

import account.AccountService
import accountimpl.AccountServiceImpl
import viewmodel.ViewModelFactory
import viewmodelimpl.ViewModelFactoryImpl

class ServiceFactory {

    fun createAccountService(): AccountService {
        return AccountServiceImpl()
    }

    fun createNotificationService(): ViewModelFactory {
        return ViewModelFactoryImpl()
    }
}
