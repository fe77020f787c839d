/*
 * Runs each post processor and the XPath substitution tool through its main method on copied
 * example studies and checks the CSV or XML it writes. The three study post processors share
 * analyzedStudy, which makes two iterations of six excursions with known fitness values and MOE
 * files. The OMD tests build their own working directories from the examples/omd task and data
 * files. The tests differ in where the files sit and which task options are set.
 */
package mirino.postprocessors;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import junit.framework.TestCase;

import mirino.agents.TestStudyRun;
import mirino.generators.TestGenerators;
import mirino.postprocessors.model.ManaPostProcessor;
import mirino.postprocessors.model.PythagorasMOEHeader;
import mirino.postprocessors.model.PythagorasPostProcessor;
import mirino.postprocessors.model.SocratesPostProcessor;
import mirino.utils.xml.XPathSubstitution;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * The post processors and the XPath substitution tool, run as their mains run them.
 */
public class TestPostProcessors extends TestCase
{
  public TestPostProcessors( String name )
  {
    super( name );
  }

  /**
   * The example study with two iterations of six excursions, each excursion i with Fitness i and
   * the same MOE file: the given header, then one line per replicate.
   */
  private File analyzedStudy( String name, String header ) throws Exception
  {
    // Each test names its own copy, so the tests do not share a study directory.
    File studyDir = TestStudyRun.copyExample( name );
    TestGenerators.generate( studyDir );
    File studyFile = new File( studyDir, "study.xml" );
    Document study = new SAXReader().read( studyFile );
    // Fitness is added to the first iteration before it is copied, so both iterations carry
    // Fitness 0.0 to 5.0 for excursions 0 to 5.
    Element first = (Element) study.selectSingleNode( "//Iteration" );
    List excursions = first.elements( "Excursion" );
    for ( int i = 0; i < excursions.size(); i++ )
      ( (Element) excursions.get( i ) ).addElement( "Fitness" ).setText( i + ".0" );
    // createCopy also copies the Fitness elements just added, so the copy differs only in its id
    // and MOE file stub.
    Element second = first.createCopy();
    second.addAttribute( "id", "1" );
    second.element( "ExcursionFileInfo" ).element( "MOEFileStub" ).setText( "moe-1-" );
    first.getParent().add( second );
    TestStudyRun.write( study, studyFile );

    new File( studyDir, "Output" ).mkdir();
    for ( int i = 0; i < 12; i++ )
    {
      // The name is built from the iteration and excursion, so i = 7 gives moe-1-1, iteration 1,
      // excursion 1; the first iteration's files take the moe-0- stub.
      FileWriter moe = new FileWriter( new File( studyDir, "Output/moe-" + ( i / 6 ) + "-" + ( i % 6 ) ) );
      // The two data lines are two replicates, with values 1,10 and 2,20.
      moe.write( header + "1,10\n2,20\n" );
      moe.close();
    }
    return studyDir;
  }

  private List lines( File studyDir, String file ) throws Exception
  {
    return Files.readAllLines( new File( studyDir, file ).toPath() );
  }

  public void testManaPostProcessor() throws Exception
  {
    File studyDir = analyzedStudy( "mana-post", "MANA run\nrep,blueDead\n" );
    ManaPostProcessor.main( new String[] { studyDir.getPath(), "study.xml", "mana.csv", "1" } );
    List lines = lines( studyDir, "mana.csv" );
    // The last two header columns come from the MOE file's second line, rep,blueDead, and the text
    // "MANA run" above it appears in no column.
    assertEquals( "Identifier,speed,sensorRange,Fitness,rep,blueDead", lines.get( 0 ) );
    // two iterations of six excursions of two replicates
    assertEquals( 25, lines.size() );
    assertEquals( "I1E5,2.5,30,5.0,2,20", lines.get( 24 ) );
  }

  public void testSocratesPostProcessor() throws Exception
  {
    File studyDir = analyzedStudy( "socrates-post", "" );
    SocratesPostProcessor.main( new String[] { studyDir.getPath(), "study.xml", "socrates.csv", "S" } );
    List lines = lines( studyDir, "socrates.csv" );
    // The MOE files here have no header, so the header's End Time column comes from the post
    // processor itself.
    assertTrue( ( (String) lines.get( 0 ) ).startsWith( "Identifier,speed,sensorRange,Fitness,End Time," ) );
    assertEquals( 25, lines.size() );
    // Index 4 is the second replicate of excursion 1: header, then I0E0 twice, then I0E1 twice;
    // the S argument shows up as the identifier prefix.
    assertEquals( "SI0E1,2.5,10,1.0,2,20", lines.get( 4 ) );
  }

  public void testPythagorasPostProcessor() throws Exception
  {
    File studyDir = analyzedStudy( "pythagoras-post", "" );
    PythagorasPostProcessor.main( new String[] { studyDir.getPath(), "study.xml", "pythagoras.csv", "-multiple" } );
    List lines = lines( studyDir, "pythagoras.csv" );
    // These MOE column names match the labels that PythagorasMOEHeader reads from basecase.xml in
    // the test below.
    String header = "Identifier,speed,sensorRange,Fitness,Blue:Casualties,Blue:Kills,Red:Casualties";
    // a header and twelve rows for each iteration
    assertEquals( 26, lines.size() );
    assertEquals( header, lines.get( 0 ) );
    // The row holds only the two values from the MOE line, although the header names three MOE
    // columns.
    assertEquals( "I0E0,1,10,0.0,1,10", lines.get( 1 ) );
    // With -multiple the header is written again at the start of the second iteration's block, at
    // index 13.
    assertEquals( header, lines.get( 13 ) );
    assertEquals( "I1E0,1,10,0.0,1,10", lines.get( 14 ) );
  }

  public void testPythagorasMOEHeader() throws Exception
  {
    File studyDir = TestStudyRun.copyExample( "moe-header" );
    File out = new File( studyDir, "header.csv" );
    PythagorasMOEHeader.main( new String[] { new File( studyDir, "basecase.xml" ).getPath(), out.getPath() } );
    assertEquals( "Blue:Casualties,Blue:Kills,Red:Casualties", TestStudyRun.read( out ).trim() );
  }

  public void testOMDPostProcessorWorksUnderItsRootDirectory() throws Exception
  {
    File root = new File( "omd" );
    new File( root, "data" ).mkdirs();
    // The output is deleted first, so a results.csv left by an earlier run cannot satisfy the
    // asserts.
    Files.deleteIfExists( new File( root, "results.csv" ).toPath() );
    File example = new File( System.getProperty( "basedir" ), "examples/omd" );
    String[] files = { "task.xml", "data/run_1.csv", "data/run_2.csv" };
    for ( int i = 0; i < files.length; i++ )
      Files.copy( new File( example, files[i] ).toPath(), new File( root, files[i] ).toPath(),
        java.nio.file.StandardCopyOption.REPLACE_EXISTING );
    OMDPostProcessor.main( new String[] { root.getPath(), new File( root, "task.xml" ).getPath() } );
    List lines = lines( root, "results.csv" );
    // One header and one row per data file; contains is used because the row order is not checked.
    assertEquals( 3, lines.size() );
    assertEquals( "Rep,time,blueDead,redDead", lines.get( 0 ) );
    assertTrue( lines.contains( "1,20,3,7" ) );
    assertTrue( lines.contains( "2,20,2,9" ) );
  }

  public void testOMDPostProcessorUsesAbsolutePathsAsGiven() throws Exception
  {
    File dir = new File( "omd-absolute" ).getAbsoluteFile();
    new File( dir, "data" ).mkdirs();
    Files.deleteIfExists( new File( dir, "absolute.csv" ).toPath() );
    File example = new File( System.getProperty( "basedir" ), "examples/omd" );
    Files.copy( new File( example, "data/run_1.csv" ).toPath(), new File( dir, "data/run_1.csv" ).toPath(),
      java.nio.file.StandardCopyOption.REPLACE_EXISTING );
    // The data directory and the results name are made absolute, and the root given below does not
    // exist, so output can only appear if those paths are used unchanged.
    String task = TestStudyRun.read( new File( example, "task.xml" ) )
      .replace( ">data<", ">" + dir + "/data<" ).replace( ">results<", ">" + dir + "/absolute<" )
      .replace( "<SkipLines><Number>0</Number></SkipLines>", "" ); // without SkipLines none is skipped
    File taskFile = new File( dir, "task.xml" );
    Files.write( taskFile.toPath(), task.getBytes() );
    // a root directory that holds neither
    OMDPostProcessor.main( new String[] { "no-such-root", taskFile.getPath() } );
    // The results name absolute in the task gives absolute.csv, so .csv is added to it.
    List lines = lines( dir, "absolute.csv" );
    assertEquals( 2, lines.size() );
    assertEquals( "1,20,3,7", lines.get( 1 ) );
  }

  public void testOMDPostProcessorGivesEachFileItsOwnExtraInfo() throws Exception
  {
    File root = new File( "omd-extra" );
    new File( root, "data" ).mkdirs();
    File example = new File( System.getProperty( "basedir" ), "examples/omd" );
    Files.write( new File( root, "data/run_1.csv" ).toPath(), "time,blueDead,redDead\nscenario alpha\n20,3,7\n".getBytes() );
    Files.copy( new File( example, "data/run_2.csv" ).toPath(), new File( root, "data/run_2.csv" ).toPath(),
      java.nio.file.StandardCopyOption.REPLACE_EXISTING );
    // The scenario line is both skipped as data and matched by ExtraInfo, whose pattern group
    // supplies the Scenario column, for example alpha.
    String task = TestStudyRun.read( new File( example, "task.xml" ) )
      .replace( "<Number>0</Number></SkipLines>", "<StartsWith>scenario</StartsWith></SkipLines><ExtraInfo><StartsWith>scenario"
        + "</StartsWith><HeaderName>Scenario</HeaderName><Pattern>scenario (\\w+)</Pattern></ExtraInfo>" );
    File taskFile = new File( root, "task.xml" );
    Files.write( taskFile.toPath(), task.getBytes() );
    OMDPostProcessor.main( new String[] { root.getPath(), taskFile.getPath() } );
    // the file without the scenario line has an empty entry in that column
    List lines = lines( root, "results.csv" );
    assertEquals( "Rep,Scenario,time,blueDead,redDead", lines.get( 0 ) );
    assertTrue( lines.contains( "1,alpha,20,3,7" ) );
    assertTrue( lines.contains( "2,,20,2,9" ) );
  }

  public void testXPathSubstitution() throws Exception
  {
    File studyDir = TestStudyRun.copyExample( "substitution" );
    File subs = new File( studyDir, "subs.xml" );
    FileWriter writer = new FileWriter( subs );
    // The file pattern is a regular expression, so the dot is escaped; the text 42 replaces every
    // node that the XPath selects.
    writer.write( "<Substitutions><files><input_directory>" + studyDir.getPath() + "</input_directory>"
        + "<fileSet><pattern>basecase\\.xml</pattern></fileSet><output_directory>" + studyDir.getPath() + "/changed"
        + "</output_directory></files><XpathsToReplace><ReplaceWith type=\"text\">42</ReplaceWith><Xpaths>"
        + "<Xpath>/PythagorasScenario/agent/number</Xpath></Xpaths></XpathsToReplace></Substitutions>" );
    writer.close();
    XPathSubstitution.main( new String[] { subs.getPath() } );
    Document changed = new SAXReader().read( new File( studyDir, "changed/basecase.xml" ) );
    // Both agents' number elements are replaced.
    assertEquals( 2, changed.selectNodes( "//agent[number='42']" ).size() );
    // A node that no XPath selects keeps its value.
    assertEquals( "1.0", changed.valueOf( "//agent[@name='Blue']/speed" ) );
  }
}
