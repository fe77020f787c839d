package com.prototype.terrain;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Stand-in for the Pythagoras simulation model (not to be had here).
 * Usage: Pyth [-L] scenario.xml seed 1 false moeFile
 *
 * Reads the scenario and appends one comma-separated line to moeFile, one
 * value per moeOutput/moeTemplate/fieldName/label of the scenario, worked out
 * from the scenario's numbers and the seed.
 */
public class Pyth {

  public static void main(String[] args) throws DocumentException, IOException {
    int first = args[0].equalsIgnoreCase("-L") ? 1 : 0;
    Document scenario = new SAXReader().read(new File(args[first]));
    long seed = Long.parseLong(args[first + 1]);
    String moeFile = args[args.length - 1];

    double total = 0;
    for (Iterator i = scenario.getRootElement().elementIterator(); i.hasNext();) {
      Element e = (Element) i.next();
      if (!e.getName().equals("moeOutput"))
        total += sum(e);
    }

    Random random = new Random(seed * 2654435761L ^ Double.doubleToLongBits(total));
    List labels = scenario.selectNodes("/*/moeOutput/moeTemplate/fieldName/label");
    StringBuffer line = new StringBuffer();
    for (int k = 0; k < labels.size(); k++) {
      if (k > 0)
        line.append(",");
      line.append(Math.round(total * (k + 1) * (50 + 100 * random.nextDouble())) / 100.0);
    }
    FileWriter out = new FileWriter(moeFile, true);
    out.write(line.toString() + System.getProperty("line.separator"));
    out.close();
  }

  /**
   * The sum of the numbers that the element's text and its children's hold.
   */
  private static double sum(Element element) {
    double total = 0;
    try {
      total = Double.parseDouble(element.getTextTrim());
    }
    catch (NumberFormatException e) {
      // not a number
    }
    for (Iterator i = element.elementIterator(); i.hasNext();)
      total += sum((Element) i.next());
    return total;
  }
}
