package tortatra.operators.transform;

import tortatra.math.random.NormalSequence;
import tortatra.math.random.UGaussian;
import tortatra.math.util.RealVector;
import tortatra.populations.Individual;
import tortatra.populations.Population;
import tortatra.problem.Point;
import tortatra.problem.Problem;
import tortatra.problem.RealPoint;

/**
 * MutateLNSelfAdapt does log normal mutation for self adapting parameters.
 * Currently assumes vector must be of type RealVector
 *
 * Still uses no correlation among parameters with on single sigma
 *
 */

public class MutateLNSelfAdapt extends BaseTransformOperator {
    private NormalSequence n;
    private UGaussian g1;
    private UGaussian[] gau;
    /**
     * Null means derive the value from the dimension in configure; a value set earlier is kept.
     */
    private Double tau = null;
    private Double tauPrime = null;
    private Boolean sigmaFirst = Boolean.TRUE;
    private final String SIGMA = "Sigma";

    public MutateLNSelfAdapt(String s) {
        super(s);
    }

    public MutateLNSelfAdapt(String name, Problem p) {
        this(name);
        this.setProblem(p);
    }

    /**
     * Sets the parameter Tau to the value (as a string).
     * @param s The String Representation of the new Tau
     * @see #setTau(Double)
     * @see #getTau()
     * @see #setTauPrime(String)
     * @see #setSigma(String)
     */

    public void setTau(String s) {
        tau = new Double(s);
    }

    /**
     * Sets the parameter TauPrime to the value (as a string).
     * @param s The String Representation of the new TauPrime
     * @see #setTauPrime(Double)
     * @see #getTauPrime()
     * @see #setTau(String)
     * @see #setSigma(String)
     */

    public void setTauPrime(String s) {
        tauPrime = new Double(s);
    }
    
    /**
     * Sets the parameter Sigma to the value (as a string).
     * @param s The String Representation of the new Sigma
     * @see #setTauPrime(String)
     * @see #setTau(String)
     */

    public void setSigma(String s) {
        // The problem must already be set, since the vector length comes from its dimension. Every
        // component gets the same value s.
        Problem p = getProblem();
        int dim = p.getDimension();
        addParameter(new RealVector(SIGMA,dim, s),true);
    }

    /**
     * Sets the order of the mutation to Sigma first or Tau first.
     * The String represents a boolean, so "true" maeans the Sigmas
     * get mutated first then they are used to mutate the base individual.
     * If false the Individual gets mutated with the old Sigmas.
     *
     * @param s new Boolean String
     * @see #setTau(String)
     * @see #setTauPrime(String)
     */

    public void setSigmaFirst(String s) {
        // Only "true", in any case, gives true; any other text gives false.
        sigmaFirst = new Boolean(s);
    }

    /**
     * Sets the parameter Tau to the value.
     * @param d The new Tau
     * @see #setTau(String)
     * @see #getTau()
     * @see #setTauPrime(Double)
     *
     */
    public void setTau(Double d) {
        tau = d;
    }

    /**
     * Sets the parameter TauPrime to the value.
     * @param d The new TauPrime
     * @see #setTauPrime(String)
     * @see #getTauPrime()
     * @see #setTau(Double)
     */
    public void setTauPrime(Double d) {
        tauPrime = d;
    }

    /**
     * Gets the parameter Tau
     * @return Double the Tau value
     * @see #setTau(Double)
     * @see #setTauPrime(Double)
     */
    public Double getTau() {
        return tau;
    }

    /**
     * Gets the parameter TauPrime
     * @return Double the TauPrime value
     * @see #setTauPrime(Double)
     * @see #setTau(Double)
     */
    public Double getTauPrime() {
        return tauPrime;
    }

    /**
     * Gets the setting of the mutation order to Sigma first or Tau first.
     * The boolean represents the mutation order, so "true" means the Sigmas
     * get mutated first then they are used to mutate the base individual.
     * If false the Individual gets mutated with the old Sigmas.
     *
     * @return bool the mutation order option
     * @see #setTau(String)
     * @see #setTauPrime(String)
     * @see #setSigma(String)
     */

    public Boolean getSigmaFirst() {
        return sigmaFirst;
    }

    /**
     * Counted once per population. The output size equals the input size.
     */
    public Population transform(Population pop) {
        Population returnPop = new Population();
        for(int i=0;i<pop.size();i++) {
            returnPop.add(transform(pop.getIndividual(i)));
        }
        incOperatorCount();
        return returnPop;
    }

    /**
     * Log-normal step: sigma'_k = sigma_k * exp(tauPrime*z + tau*N_k). Here z is one draw shared
     * by all components of this individual, and N_k comes from the k-th generator.
     */
    private Individual transform(Individual i) {
        Individual retInd;
        RealVector oldSigmaVect =(RealVector)i.getParameter(this,SIGMA);
        // A separate vector keeps the old sigmas available for the sigmaFirst false case.
        RealVector newSigmaVect = (RealVector)oldSigmaVect.createNewCopy();
        double z = g1.generateNumber();
        // gau has one generator per problem dimension, so a sigma vector longer than the dimension
        // runs out of generators.
        for(int k=0;k<oldSigmaVect.getSize();k++){
            newSigmaVect.setValue(k,oldSigmaVect.getValue(k)*
            Math.exp(tauPrime.doubleValue()*z+
            tau.doubleValue()*gau[k].generateNumber()));
        }
        // True moves the point with the new sigmas; false uses the parent's sigmas.
        if(sigmaFirst.booleanValue())
            n.setVariance(newSigmaVect);
        else
            n.setVariance(oldSigmaVect);
        Point oldP = i.getPoint();
        // There is no point type check here: the point's data must be a RealVector or the cast
        // throws ClassCastException.
        RealVector indiVector = (RealVector)oldP.getData();
        RealVector newIndiVect= n.generateRealFrom(indiVector);
        retInd = Individual.createInstance(new RealPoint(newIndiVect));

        retInd.addParent(i);
        retInd.addParameterSet(i.getParameterSet(this).createNewCopy());
        // The new sigmas are stored in the child whatever sigmaFirst is, so the next generation
        // starts from them.
        retInd.replaceParameterInThisSetWith(getName(),newSigmaVect);
        return retInd;
    }

    /**
        Returns the Current parameters that define this operator as a String.
        @return String The information that define this object
     */
    public String toString() {
        StringBuffer returnString = new StringBuffer(super.toString());
        String separator = ",";
        returnString.append(separator);
        // tau and tauPrime are unboxed here, so they must be set or configured first.
        returnString.append("tau").append(separator).append(tau.toString());
        returnString.append(separator);
        returnString.append("tauPrime").append(separator).
        append(tauPrime.toString());
        return returnString.toString();
    }

    public void configure() {
        Problem p = getProblem();
        int dim = p.getDimension();

        // Each nextSeed call takes the next seed, so reordering these lines changes which stream
        // each generator gets.
        g1 = new UGaussian(seedGenerator.nextSeed(this));
        n = new NormalSequence((RealVector)p.getLowerBounds(),
        (RealVector)p.getUpperBounds(),seedGenerator);
        gau = new UGaussian[dim];
        for(int i=0;i<dim;i++) {
            gau[i] = new UGaussian(seedGenerator.nextSeed(this));
        }
        if(tau == null) {
            // For dimension 4: sqrt(4) = 2, 2*2 = 4, sqrt(4) = 2, so tau = 0.5.
            tau = new Double(1/Math.sqrt(2*Math.sqrt(dim)));
        }
        if(tauPrime == null) {
            // For dimension 4: 1/sqrt(8), so tauPrime is about 0.354.
            tauPrime = new Double(1/Math.sqrt(2*dim));
        }
        // Every component of the default sigma is 3.0.
        addParameter(new RealVector(SIGMA,dim, 3.0),false);
    }
}
