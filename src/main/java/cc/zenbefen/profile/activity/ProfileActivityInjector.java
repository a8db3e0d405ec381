/*
 * Injects members into a ProfileActivity; ProfileActivityBase.inject() calls it.
 */
package cc.zenbefen.profile.activity;

public interface ProfileActivityInjector {
  void inject(ProfileActivity activity);
}
