/*
 * Rewrites a copy of the example study so that its GeneratorAlgorithm has a given class and
 * children. generate then runs the generator from GeneratorFactory and returns each excursion's
 * Value texts joined with "|"; TestAnalyzers uses it as well. The tests cover the cartesian
 * product, gridded and from-file generators.
 */
package mirino.generators;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import junit.framework.TestCase;

import mirino.agents.TestStudyRun;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Each generator run as the generator agent runs it, on a copy of the example study whose
 * GeneratorAlgorithm element is replaced.
 */
public class TestGenerators extends TestCase
{
  public TestGenerators( String name )
  {
    super( name );
  }

  /**
   * Copies the example study under the name, with the given GeneratorAlgorithm children.
   */
  public static File studyWithGenerator( String name, String classname, String children ) throws Exception
  {
    File studyDir = TestStudyRun.copyExample( name );
    File studyFile = new File( studyDir, "study.xml" );
    Document study = new SAXReader().read( studyFile );
    Element generator = (Element) study.selectSingleNode( "//GeneratorAlgorithm" );
    // Copied before clearContent drops it, then added back after the new children.
    Element fileInfo = generator.element( "ExcursionFileInfo" ).createCopy();
    generator.clearContent();
    generator.addAttribute( "classname", classname );
    // Wrapping in x lets several sibling elements parse as one document.
    List elements = DocumentHelper.parseText( "<x>" + children + "</x>" ).getRootElement().elements();
    for ( int i = 0; i < elements.size(); i++ )
      generator.add( ( (Element) elements.get( i ) ).createCopy() );
    generator.add( fileInfo );
    TestStudyRun.write( study, studyFile );
    return studyDir;
  }

  /**
   * Generates once and gives the values of each excursion, joined with "|".
   */
  public static String[] generate( File studyDir ) throws Exception
  {
    Generator generator = GeneratorFactory.getInstance( studyDir.getPath(), "study.xml" );
    generator.initialize();
    // The first call must return false and the second true.
    assertFalse( generator.generate() );
    assertTrue( generator.generate() );
    Document study = new SAXReader().read( new File( studyDir, "study.xml" ) );
    List excursions = study.selectNodes( "//Iteration/Excursion" );
    String[] values = new String[excursions.size()];
    for ( int i = 0; i < values.length; i++ )
    {
      List value = ( (Element) excursions.get( i ) ).elements( "Value" );
      values[i] = "";
      for ( int j = 0; j < value.size(); j++ )
        values[i] += ( j > 0 ? "|" : "" ) + ( (Element) value.get( j ) ).getText();
    }
    // The base case file for iteration 0 must exist.
    assertTrue( new File( studyDir, "basecase.xml-0" ).exists() );
    return values;
  }

  public void testCartesianProductWithDelimiter() throws Exception
  {
    File studyDir = studyWithGenerator( "cartesian", "mirino.generators.CartesianProductGenerator",
      "<Parameters><Delimiter>;</Delimiter></Parameters><Dimensions>"
          + "<Variable name=\"speed\" type=\"float\"><Value>1234.567</Value><Value>2.5</Value></Variable>"
          + "<Variable name=\"side\" type=\"string\"><Value>blue,red</Value><Value>red</Value></Variable></Dimensions>" );
    String[] values = generate( studyDir );
    // Two values for each of two variables give four excursions.
    assertEquals( 4, values.length );
    // 1234.567 comes out as 1234.57, and "blue,red" keeps its comma because the delimiter is ";".
    assertEquals( "1234.57|blue,red", values[0] );
    assertEquals( "2.5|red", values[3] );
  }

  public void testGriddedReachesItsMaximum() throws Exception
  {
    File studyDir = studyWithGenerator( "gridded", "mirino.generators.GriddedGenerator",
      "<Parameters><Delimiter>;</Delimiter></Parameters><Dimensions>"
          + "<Variable name=\"speed\" type=\"float\"><MinimumValue>0</MinimumValue><MaximumValue>0.3</MaximumValue><Delta>0.1</Delta></Variable>"
          + "<Variable name=\"range\" type=\"integer\"><MinimumValue>1000</MinimumValue><MaximumValue>3000</MaximumValue><Delta>2000</Delta></Variable>"
          + "</Dimensions>" );
    String[] values = generate( studyDir );
    // Speed 0 to 0.3 by 0.1 gives four values and range 1000 to 3000 by 2000 gives two, eight in
    // all.
    assertEquals( 8, values.length );
    assertEquals( "0|1000", values[0] );
    // Index 3 still has range 1000, so speed varies fastest, and its last value is written as
    // exactly 0.3.
    assertEquals( "0.3|1000", values[3] );
    assertEquals( "0.3|3000", values[7] );
  }

  public void testRunDataFromFile() throws Exception
  {
    File studyDir = studyWithGenerator( "fromfile", "mirino.generators.RunDataFromFileGenerator",
      "<Parameters><FileName>runs.txt</FileName><ValueDelimiter> </ValueDelimiter><NumberOfLinesToSkip>1</NumberOfLinesToSkip></Parameters>"
          + "<Dimensions><Variable name=\"speed\" type=\"float\"/><Variable name=\"range\" type=\"integer\"/></Dimensions>" );
    FileWriter runs = new FileWriter( new File( studyDir, "runs.txt" ) );
    // The header is skipped as NumberOfLinesToSkip 1, and the "#" line yields no excursion,
    // leaving two.
    runs.write( "speed range\n1.5 10\n# a comment\n2.25 20\n" );
    runs.close();
    String[] values = generate( studyDir );
    assertEquals( 2, values.length );
    assertEquals( "1.5|10", values[0] );
    assertEquals( "2.25|20", values[1] );
  }
}
