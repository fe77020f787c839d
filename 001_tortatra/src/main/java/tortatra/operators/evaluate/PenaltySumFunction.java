/*
 * Scores one individual like PenaltyMinFunction, but adds up every constraint violation instead of
 * keeping the largest. Entry 0 of the objectives is f. For a ConstrainedProblem each inequality
 * contributes |min(g, 0)|^rho and each equality |h|^rho. The total becomes delta plus alpha times
 * the sum, and that penalty is subtracted from f for MAX problems or from -f otherwise.
 */
package tortatra.operators.evaluate;

import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.problem.ConstrainedProblem;
import tortatra.problem.Fitness;
import tortatra.problem.Point;
import tortatra.problem.Problem;

public class PenaltySumFunction extends PenaltyFunction implements Evaluate {

    public PenaltySumFunction() {
        this(1.0, 0.0, 2.0);
    }


    public PenaltySumFunction(double alpha, double delta, double rho) {
        super("PenaltySumFunction", alpha, delta, rho);
    }


    public void evaluate(Individual individual) {
        Problem p = getProblem();
        Point point = individual.getPoint();

        // A new Fitness is built on each call, so any earlier fitness on the individual is
        // replaced at the end.
        Fitness fitness = new Fitness(point, p.getNumberOfObjectives());
        RealVector objectives = p.calculateObjective(point);
        double f = objectives.getValue(0);
        double sumConstraints = 0.0;

        double rho = getRho();
        // Truncates to a whole non-negative exponent, so a rho of 2.9 acts as 2.
        rho = Math.floor(Math.abs(rho));

        if (p instanceof ConstrainedProblem) {
            ConstrainedProblem constProblem =
                    ((ConstrainedProblem) p);

            RealVector inConstraints
                    = constProblem.calculateInequalityConstraints(point);
            RealVector eqConstraints
                    = constProblem.calculateEqualityConstraints(point);

            if (inConstraints != null)
                for (int j = 0; j < inConstraints.getSize(); j++) {
                    double gj = inConstraints.getValue(j);
                    // Math.min clamps positive inequality values to zero, so only negative values
                    // add to the total.
                    sumConstraints +=
                            Math.pow(Math.abs(Math.min(gj, 0.0)), rho);
                }

            if (eqConstraints != null)
                for (int j = 0; j < eqConstraints.getSize(); j++) {
                    double gj = eqConstraints.getValue(j);
                    // Equalities count in either direction: h = -3 and h = 3 both add 9 when rho
                    // is 2.
                    sumConstraints += Math.pow(Math.abs(gj), rho);
                }

        }

        double delta = getDelta();
        double alpha = getAlpha();

        // Example: an inequality g = -1, an equality h = 2, rho 2, alpha 1 and delta 0 give a
        // penalty of 1 + 4 = 5. A MAX problem then stores f - 5.
        if (sumConstraints > 0)
            sumConstraints = delta + alpha * sumConstraints;

        //apply the penalty method

        if (p.getProblemType() == Problem.MAX)
            objectives.setValue(0, f - sumConstraints);
        else
            objectives.setValue(0, (-1.0 * f) - sumConstraints);

        // Only entry 0 carries the penalty. MAX keeps the sign of f and other types negate it.
        fitness.setFitness(objectives);

        individual.setFitness(fitness);

    }
}
