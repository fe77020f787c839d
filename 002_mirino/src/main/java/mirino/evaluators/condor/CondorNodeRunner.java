package mirino.evaluators.condor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.List;
import java.util.concurrent.FutureTask;

import mirino.utils.DefaultStudyXMLHandler;
import mirino.utils.StudyXMLHandler;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.StringSubstitution;
import org.apache.oro.text.regex.Util;

public class CondorNodeRunner {

  private String masterCommandLine;
  private String repCommandLine;
  private int numberOfReplications;
  private int numberOfSeeds;
  private List seeds;

  private StringSubstitution substitution;
  private Perl5Matcher matcher;
  private Pattern pattern;

  public CondorNodeRunner( String studyFileName, String numberOfReps, String commandLine) {
    masterCommandLine = commandLine;
    // A non-numeric replication count throws NumberFormatException here.
    numberOfReplications = new Integer(numberOfReps).intValue();
    // The study file is looked up in the current working directory.
    StudyXMLHandler studyXMLHandler = new DefaultStudyXMLHandler( ".", studyFileName);
    studyXMLHandler.openStudyXMLDocument();
    seeds = studyXMLHandler.getInitialSeeds();
    numberOfSeeds = seeds.size();
    substitution = new StringSubstitution();
    matcher = new Perl5Matcher();
    Perl5Compiler compiler = new Perl5Compiler();
    try {
      // can't just use "$seed" since $s fails pattern match
      pattern = compiler.compile("\\$seed");
    }
    catch (MalformedPatternException mpe) {
      System.err.println("Can't find pattern $seed in java command line used by CondorNodeRunner");
      System.err.println("command line: " + commandLine);
      System.err.println("error is likely due to batch file that started CondorNodeRunner");
      System.exit(-1);
    }
  }

  public void run() {
    // Extra seeds are generated only when the study supplies fewer seeds than replications.
    if (numberOfSeeds < numberOfReplications) addSeeds();

    // Replications run one after another. A replication that writes to stderr throws and stops the
    // rest.
    for (int i = 0; i< numberOfReplications; i++) {
      constructCommandLine(i);
      runCommandLine();
    }
  }

  /**
   *  If the Study file does not include enough seeds,
   *  add the additional seeds
   *
   */
  private void addSeeds() {
    // At least one seed is required; an empty seed list makes this get(-1) throw. Example: seeds
    // 100, 200 with 4 replications add 203 for index 2 and 204 for index 3.
    String lastSeed = (String)seeds.get(numberOfSeeds-1);
    long seed = new Long(lastSeed).longValue();

    for ( int i = numberOfSeeds; i < numberOfReplications; i++) {
      seeds.add(i, Long.toString(seed + ( i + 1L)));
    }
  }


  private void constructCommandLine(int repNum) {
    String seed  = (String)seeds.get(repNum);
    substitution.setSubstitution(seed);
    // StringSubstitution inserts the seed text literally, at each $seed of the master command line.
    repCommandLine = Util.substitute(matcher,pattern,substitution,masterCommandLine,Util.SUBSTITUTE_ALL);
  }

  /** Run the replication's command line and echo its output */
  public void runCommandLine() {
    boolean err = false;

    System.out.println("Command Line: ");
    System.out.print(repCommandLine);
    System.out.println();

    try {
      // The command is split on single spaces with no quoting. An argument containing spaces is
      // broken apart, and doubled spaces yield empty arguments.
      Process pp = new ProcessBuilder(repCommandLine.split(" ")).start();
      // Standard error is gathered on its own thread, so a child that fills that pipe before it
      // closes standard output does not hang.
      FutureTask<String> errorText = new FutureTask<String>(() -> new String(pp.getErrorStream().readAllBytes()));
      new Thread(errorText).start();

      // Get the process input
      BufferedReader results = new BufferedReader(
          new InputStreamReader(pp.getInputStream()));

      String s;
      while ((s = results.readLine()) != null) {
          System.out.println(s);
      }
      results.close();

      BufferedReader errors = new BufferedReader(new StringReader(errorText.get()));

      while ((s = errors.readLine()) != null) {
          System.err.println(s);
          err = true;
      }

      pp.waitFor();
      pp.getErrorStream().close();
      pp.getOutputStream().close();
    }
    catch (Exception ex) {
      ex.printStackTrace(System.out);
      System.exit(-1);
    }

    if (err) throw new RuntimeException("Errors executing command: " + repCommandLine);
  }

  /**
   *  Usage: CondorNodeRunner studyFile numberOfReplications commandLine
   *
   *  Each occurrence of $seed in commandLine is replaced by the
   *  replication's seed.
   *
   */

  public static void main( String[] args) {
    String studyFileName = args[0];
    String numberOfReplications = args[1];
    String commandLine = args[2];

    CondorNodeRunner runner = new CondorNodeRunner( studyFileName, numberOfReplications, commandLine);
    runner.run();
  }

}
