/*
 * Abstract base that only joins the Module and Provider interfaces, adding no members.
 */
package app.di;

import module.Module;
import provider.Provider;

public abstract class BaseProvider implements Module, Provider {
}
