/*
 * Picks one statistic from a Metrics object by id, falling back to offsides for any id outside 0
 * to 4.
 */
package unnamed

import io.swagger.client.model.Metrics

class MetricsValueSelector (
	private val id: Int
) : (Metrics) -> Any? {
	override fun invoke(metrics: Metrics): Any? = when (id){
		0 -> metrics.possession
		1 -> metrics.shots
		2 -> metrics.shotOnTarget
		3 -> metrics.corners
		4 -> metrics.tackles
		else -> metrics.offsides
	}
}
