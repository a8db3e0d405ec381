/*
 * Holds the board and connection type picked during quick start. Both live in the
 * SavedStateHandle, so they survive process recreation, and they start as ESP32 and Wi-Fi when
 * nothing is saved.
 */
package cc.zenbefen.shell.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenbefen.android.model.core.device.BoardType
import com.zenbefen.android.model.core.device.ConnectionType

class QuickStartViewModel(stateHandle: SavedStateHandle) : ViewModel() {

    companion object

    val boardTypeData: MutableLiveData<BoardType>

    val connectionTypeData: MutableLiveData<ConnectionType>

    //------------------
    // Constructor
    //------------------
    init {
        // Defaults apply only when the key has no saved value.
        boardTypeData = stateHandle.getLiveData("boardType", BoardType.ESP32)
        connectionTypeData =
            stateHandle.getLiveData("connectionType", ConnectionType.WI_FI)
    }

    //------------------
    // Data
    //------------------
}
