/*
 * A plain main that builds a RealPoint of size 2 and prints.
 */
package test;

import tortatra.problem.RealPoint;

public class TestMiscellaneous
{
  public static void main(String[] args)
  {
    new RealPoint(2);
    System.out.println("End Test");
  }
}
