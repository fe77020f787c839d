/*
 * One queued generator step; its result decides whether the next step runs.
 */
package mirino.generators;

interface AlgorithmStep {
	public boolean execute();
}
