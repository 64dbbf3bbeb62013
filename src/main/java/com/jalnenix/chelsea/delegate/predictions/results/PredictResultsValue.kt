/*
 * Wraps a predicted Int; the subclass decides how result rows display it.
 */
package com.jalnenix.chelsea.delegate.predictions.results

sealed class PredictResultsValue(val value: Int) {
	class DefaultValue(value: Int) : PredictResultsValue(value)
	class PlusValue(value: Int) : PredictResultsValue(value)
}
