/*
 * Component hook that injects dependencies into a LinkImageButtonSettings fragment.
 */
package app.widget.fragment;

public interface OnePinFragmentInjector {
  void injectOnePinFragment(LinkImageButtonSettings target);
}
