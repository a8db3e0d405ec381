package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.dashboard.edit.WelteRaFragment
import cc.zenbefen.constructor.viewmodel.WelteRaConstructorViewModel
import com.zenbefen.android.model.additional.DeveloperMode
import weltera.factory.GroupTemplateFactory
import weltera.factory.TileTemplateFactory

/**
 * The device tiles constructor: shows WelteRaFragment, which follows the screen state of the
 * activity's WelteRaConstructorViewModel (0 overview, 1 product create, 2 editor).
 */
class WelteRaActivity : WelteRaHiltActivity() {

    companion object {

        fun createIntent(context: Context, editMode: Boolean): Intent {
            val intent = Intent(context, WelteRaActivity::class.java)
            intent.putExtra("editMode", editMode)
            return intent
        }
    }

    lateinit var developerMode: DeveloperMode

    lateinit var groupTemplateFactory: GroupTemplateFactory

    lateinit var tileTemplateFactory: TileTemplateFactory

    private val viewModel: WelteRaConstructorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore the fragment and the saved screen state are already there.
        if (savedInstanceState == null) {
            viewModel.screenState.value = if (intent.getBooleanExtra("editMode", false)) 2 else 0
            supportFragmentManager.beginTransaction()
                .replace(binding.layoutMain.id, WelteRaFragment())
                .commit()
        }
    }
}
