/*
 * Keeps a LiveData map from cache keys to cached graph data in a ViewModel, starting as an empty
 * ArrayMap.
 */
package app.constructor.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.graph.cache.CacheKey
import app.graph.cache.CachedGraphData

class GraphCacheViewModel : ViewModel() {

    internal val states = MutableLiveData<ArrayMap<CacheKey, CachedGraphData>>(ArrayMap())
}
