/*
 * A settings menu fragment whose buttons sort and group the tile list and trigger the add-tile,
 * developer-mode and device-info actions. Clicks go through two shared listeners that update the
 * radio groups, pass the choice to the activity-scoped TileListViewModel and post HideMenuAction
 * to the activity view model. In the other direction, onViewCreated observes the tile view model's
 * LiveData to show or hide menu sections and keep the checked buttons in sync. The binding exists
 * only between onCreateView and onDestroyView, and the listeners and observers that read it assume
 * it is set.
 */
package app.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import cc.zenbefen.tiles.viewmodel.TileListViewModel
import com.zenbefen.android.model.additional.AddTileAction
import com.zenbefen.android.model.additional.HideMenuAction
import com.zenbefen.android.model.core.widget.weltera.SortType
import databinding.TileListBinding
import app.deviceview.DeviceViewLauncher
import app.di.ComponentManager
import javax.inject.Inject
import app.viewmodel.ActivityViewModel

class TileListFragment2 : HiltSettingsFragment() {
    /**
     * Backing view binding, set in onCreateView and cleared in onDestroyView so the fragment keeps
     * no views after they are destroyed.
     */
    private var _binding: TileListBinding? = null

    /**
     * Launcher for the device-info action; its callback asks the tile view model to request the
     * tiles again.
     */
    private val deviceInfoHelper =
        DeviceViewLauncher {
            tileListViewModel.requestTiles()
        }
    /**
     * Activity-scoped, so these view model instances are shared with the host activity and its
     * other fragments.
     */
    private val tileListViewModelLazy = activityViewModels<TileListViewModel>()
    private val menuViewModelLazy = activityViewModels<ActivityViewModel>()

    /**
     * Used only to build the intent for the developer mode button.
     */
    @Inject
    lateinit var intentProvider: ComponentManager

    /**
     * Throws IllegalStateException if read while _binding is null, such as from a callback that
     * runs after onDestroyView.
     */
    private val binding: TileListBinding
        get() = checkNotNull(_binding)
    private val tileListViewModel
        get() = tileListViewModelLazy.value
    private val menuViewModel
        get() = menuViewModelLazy.value

    private val menuClickListener =
        View.OnClickListener {
            // Branches on view identity. The grouping buttons check their radio button and set the
            // sort-enabled flag, while the others post actions. Each branch posts HideMenuAction,
            // and for add device it is posted before AddTileAction.
            if (it == binding.groupingOff) {
                checkGrouping(false)
                tileListViewModel.setSortEnabled(false)
                menuViewModel.postAction(HideMenuAction)
            } else if (it == binding.groupingOn) {
                checkGrouping(true)
                tileListViewModel.setSortEnabled(true)
                menuViewModel.postAction(HideMenuAction)
            } else if (it == binding.actionAddDevice) {
                menuViewModel.postAction(HideMenuAction)
                menuViewModel.postAction(AddTileAction)
            } else if (it == binding.actionDeveloperMode) {
                val intent = intentProvider.createWelteRaIntent(requireContext(), true)
                // A null intent skips the launch, but the menu is still hidden.
                if (intent != null) {
                    startActivity(intent)
                }
                menuViewModel.postAction(HideMenuAction)
            } else if (it == binding.actionDeviceInfo) {
                // Device info always targets the first tile; a null or empty list skips the launch
                // but still hides the menu.
                tileListViewModel.tiles.value?.firstOrNull()?.let { deviceInfoHelper.launch(it.deviceId) }
                menuViewModel.postAction(HideMenuAction)
            }
        }

    /**
     * Also called from the sortEnabledLive observer, so the checked button follows view model
     * state as well as clicks.
     */
    private fun checkGrouping(isGroupingOn: Boolean) {
        val groupingButtonId = if (isGroupingOn) binding.groupingOn.id else binding.groupingOff.id
        binding.groupingGroup.check(groupingButtonId)
    }

    private fun checkSort(type: SortType) {
        // Any sort type other than the four listed falls back to the alphabetical ascending
        // button.
        val btnId =
            when (type) {
                SortType.DEVICE_CREATED_DESC -> binding.sortingAddedDesc.id
                SortType.DEVICE_CREATED_ASC -> binding.sortingAddedAsc.id
                SortType.DEVICE_NAME_DESC -> binding.sortingAlphabeticalDesc.id
                SortType.DEVICE_NAME_ASC -> binding.sortingAlphabeticalAsc.id
                else -> binding.sortingAlphabeticalAsc.id
            }

        binding.sortingGroup.check(btnId)
    }

    /**
     * Reads the SortType from the tag that onCreateView sets on each of the four sort buttons; a
     * view without such a tag would throw ClassCastException on the cast.
     */
    private val sortClickListener =
        View.OnClickListener { view ->
            val type = view.tag as SortType
            checkSort(type)
            tileListViewModel.setSortType(type)
            menuViewModel.postAction(HideMenuAction)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the launcher with this fragment in onCreate, before any view or click exists
        // that could call launch.
        deviceInfoHelper.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = TileListBinding.inflate(inflater, container, false)
        _binding = binding
        // Each sort button carries its SortType as a tag, so one shared listener can serve all
        // four.
        binding.sortingAlphabeticalAsc.tag = SortType.DEVICE_NAME_ASC
        binding.sortingAlphabeticalAsc.setOnClickListener(sortClickListener)
        binding.sortingAlphabeticalDesc.tag = SortType.DEVICE_NAME_DESC
        binding.sortingAlphabeticalDesc.setOnClickListener(sortClickListener)
        binding.sortingAddedAsc.tag = SortType.DEVICE_CREATED_ASC
        binding.sortingAddedAsc.setOnClickListener(sortClickListener)
        binding.sortingAddedDesc.tag = SortType.DEVICE_CREATED_DESC
        binding.sortingAddedDesc.setOnClickListener(sortClickListener)

        binding.groupingOff.setOnClickListener(menuClickListener)
        binding.groupingOn.setOnClickListener(menuClickListener)
        binding.actionAddDevice.setOnClickListener(menuClickListener)
        binding.actionDeveloperMode.setOnClickListener(menuClickListener)
        binding.actionDeviceInfo.setOnClickListener(menuClickListener)

        // Keep the content above the keyboard and the add button below the status bar,
        // then hand on the insets with both types marked as hidden.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.content.setPadding(
                0,
                0,
                0,
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
            )
            // The status bar's top inset becomes the add button's top margin; this is skipped if
            // its layout params carry no margins.
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            (binding.actionAddDevice.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = top
            WindowInsetsCompat
                .Builder(insets)
                .setVisible(WindowInsetsCompat.Type.statusBars(), false)
                .setVisible(WindowInsetsCompat.Type.ime(), false)
                .build()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Click listeners are detached while the binding still exists, just before it is dropped.
        _binding?.apply {
            sortingAlphabeticalAsc.setOnClickListener(null)
            sortingAlphabeticalDesc.setOnClickListener(null)
            sortingAddedAsc.setOnClickListener(null)
            sortingAddedDesc.setOnClickListener(null)
            groupingOff.setOnClickListener(null)
            groupingOn.setOnClickListener(null)
            actionAddDevice.setOnClickListener(null)
        }
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for a fresh inset pass so the listener set in onCreateView runs for this view.
        ViewCompat.requestApplyInsets(view)

        tileListViewModel.tileCountLabel.observe(viewLifecycleOwner) {
            // Developer mode and device info are shown only when the label equals exactly "tile";
            // any other value, including a different wording, hides both.
            if (it == "tile") {
                binding.actionDeveloperMode.visibility = View.VISIBLE
                binding.actionDeviceInfo.visibility = View.VISIBLE
            } else {
                binding.actionDeveloperMode.visibility = View.GONE
                binding.actionDeviceInfo.visibility = View.GONE
            }
        }

        tileListViewModel.provisionLive.observe(viewLifecycleOwner) {
            binding.actionAddDevice.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The four sort buttons and the sorting title are shown together only while multipleTiles
        // is true.
        tileListViewModel.multipleTiles.observe(viewLifecycleOwner) {
            binding.sortingAlphabeticalAsc.visibility = if (it) View.VISIBLE else View.GONE
            binding.sortingAlphabeticalDesc.visibility = if (it) View.VISIBLE else View.GONE
            binding.sortingAddedAsc.visibility = if (it) View.VISIBLE else View.GONE
            binding.sortingAddedDesc.visibility = if (it) View.VISIBLE else View.GONE
            binding.titleSorting.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Keeps the checked sort button in step with the view model, including on the first
        // emission after the view is recreated.
        tileListViewModel.sortType.observe(viewLifecycleOwner) {
            checkSort(it)
        }

        // The grouping title and radio group are shown only while group mode is on.
        tileListViewModel.groupModeOn.observe(viewLifecycleOwner) {
            binding.titleGrouping.visibility = if (it) View.VISIBLE else View.GONE
            binding.groupingGroup.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Clicking a grouping button calls setSortEnabled, which comes back here and checks the
        // same button again.
        tileListViewModel.sortEnabledLive.observe(viewLifecycleOwner) { enabled ->
            checkGrouping(enabled)
        }
    }
}
