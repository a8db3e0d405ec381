/*
 * Per-plan caps on data stream count: 200 for pro, 80 for plus, 30 for free, and -1 for default.
 */
package com.zenbefen.android.model.additional

sealed class DataStreamListLimit(val dataStreamMaxCount:Int):PlanFeature(){
    object ProPlanDataStreamListLimit: DataStreamListLimit(200)
    object PlusPlanDataStreamListLimit: DataStreamListLimit(80)
    object FreePlanDataStreamListLimit: DataStreamListLimit(30)
    object DefaultDataStreamListLimit: DataStreamListLimit(-1)
}
