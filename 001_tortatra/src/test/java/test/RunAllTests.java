/*
 * Collects the JUnit test classes of this package under short labels and runs each through the
 * JUnit text runner. The constructor fills a HashMap from labels to classes loaded by name.
 * runAllTests then walks the map, printing each class name before running it, and main does both
 * in that order. Because the map is a HashMap, the run order does not follow the order of the put
 * calls.
 */
package test;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import junit.textui.TestRunner;

public class RunAllTests
{

  /**
   * Raw map from a label to a Class; a repeated label would replace the earlier class.
   */
  private Map tests = new HashMap();

  public RunAllTests()
  {
    addTests();
  }

  /**
   * Static caches of the loaded classes: each is loaded on first use and reused by later
   * RunAllTests instances.
   */
  static Class testRealVectorClass;
  static Class testIntegerVectorClass;
  static Class testBinaryVectorClass;

  static Class testParameterSetClass;

  static Class testFitnessClass;
  static Class testIndividualClass;
  static Class testPopulationClass;

  static Class testUniform32Class;

  static Class testQTournamentSelectWithoutDupClass;
  static Class testQTournamentSelectWithDupClass;

  static Class testOperatorGroupClass;
  static Class testBasicEvaluateClass;

  static Class testEvolutionProgramClass;
  static Class testNaiveNPointCrossoverClass;
  static Class testSimpleGaussianMutateClass;

  public void addTests()
  {
    // Each entry loads its class only when the cached field is null, stores it, and then puts it
    // under its label; a missing class throws NoClassDefFoundError out of the constructor.
    tests.put( "RealVector", testRealVectorClass == null ? ( testRealVectorClass = classForName( "test.TestRealVector" ) ) : testRealVectorClass );
    tests.put( "IntegerVector", testIntegerVectorClass == null ? ( testIntegerVectorClass = classForName( "test.TestIntegerVector" ) ) : testIntegerVectorClass );
    tests.put( "BinaryVector", testBinaryVectorClass == null ? ( testBinaryVectorClass = classForName( "test.TestBinaryVector" ) ) : testBinaryVectorClass );
    tests.put( "ParameterSet", testParameterSetClass == null ? ( testParameterSetClass = classForName( "test.TestParameterSet" ) ) : testParameterSetClass );

    tests.put( "Fitness", testFitnessClass == null ? ( testFitnessClass = classForName( "test.TestFitness" ) ) : testFitnessClass );
    tests.put( "Individual", testIndividualClass == null ? ( testIndividualClass = classForName( "test.TestIndividual" ) ) : testIndividualClass );
    tests.put( "Population", testPopulationClass == null ? ( testPopulationClass = classForName( "test.TestPopulation" ) ) : testPopulationClass );
    tests.put( "Uniform32", testUniform32Class == null ? ( testUniform32Class = classForName( "test.TestUniform32" ) ) : testUniform32Class );
    tests.put(
      "QTournamentSelectWithoutDup",
      testQTournamentSelectWithoutDupClass == null ? ( testQTournamentSelectWithoutDupClass = classForName( "test.TestQTournamentSelectWithoutDup" ) )
          : testQTournamentSelectWithoutDupClass );
    tests.put(
      "QTournamentSelectWithDup",
      testQTournamentSelectWithDupClass == null ? ( testQTournamentSelectWithDupClass = classForName( "test.TestQTournamentSelectWithDup" ) )
          : testQTournamentSelectWithDupClass );

    tests.put( "TestOperatorGroup", testOperatorGroupClass == null ? ( testOperatorGroupClass = classForName( "test.TestOperatorGroup" ) )
        : testOperatorGroupClass );
    tests.put( "BasicEvaluate", testBasicEvaluateClass == null ? ( testBasicEvaluateClass = classForName( "test.TestBasicEvaluate" ) )
        : testBasicEvaluateClass );

    tests.put( "TestEvolutionProgram", testEvolutionProgramClass == null ? ( testEvolutionProgramClass = classForName( "test.TestEvolutionProgram" ) )
        : testEvolutionProgramClass );
    tests.put(
      "NaiveNPointCrossover",
      testNaiveNPointCrossoverClass == null ? ( testNaiveNPointCrossoverClass = classForName( "test.TestNaiveNPointCrossover" ) )
          : testNaiveNPointCrossoverClass );
    tests.put(
      "SimpleGaussianMutate",
      testSimpleGaussianMutateClass == null ? ( testSimpleGaussianMutateClass = classForName( "test.TestSimpleGaussianMutate" ) )
          : testSimpleGaussianMutateClass );

  }

  public void runAllTests()
  {
    // Entries are read through the raw entry set, so each value is cast back to Class.
    Set s = tests.entrySet();
    for ( Iterator i = s.iterator(); i.hasNext(); )
    {
      Map.Entry me = (Map.Entry) i.next();
      Class c = (Class) me.getValue();
      System.out.println( "Running " + c.getName() );
      // Builds a suite from the class and runs it, printing results to standard output; failures
      // in one class do not stop the classes after it.
      TestRunner.run( c );
    }

  }

  public static void main( String[] args )
  {
    // Construction already loads every class, so a missing one fails before any test runs.
    RunAllTests ram = new RunAllTests();
    ram.runAllTests();
  }

  /**
   * Loads a class by name, turning a missing class into an unchecked NoClassDefFoundError.
   */
  static Class classForName( String className )
  {
    try
    {
      return Class.forName( className );
    } catch ( ClassNotFoundException e )
    {
      // The unchecked Error lets addTests and the constructor load classes without declaring a
      // checked exception.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
