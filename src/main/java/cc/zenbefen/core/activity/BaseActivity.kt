package cc.zenbefen.core.activity

/**
 * Base of the app's activities: the service connection and response routing of
 * [ServiceActivity] and the web links of [UrlActionActivity]; its intentProvider is injected
 * by the Hilt base of each activity.
 */
abstract class BaseActivity : ServiceActivity() {

    companion object
}
