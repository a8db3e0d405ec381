package cc.zenbefen.shell

import app.model.NavigationMenuItem
import app.repository.AccountRepository

/**
 * The items of the shell's navigation menu for the signed-in account.
 */
interface NavigationMenuFactory {
    fun createMenuItems(accountRepository: AccountRepository): Array<NavigationMenuItem>
}
