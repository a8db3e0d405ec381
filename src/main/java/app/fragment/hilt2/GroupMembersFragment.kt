package app.fragment.hilt2

/**
 * The constructor tab of a group mode this app doesn't know: it says so, and offers nothing to
 * edit.
 */
class GroupMembersFragment : GroupListFragment()
