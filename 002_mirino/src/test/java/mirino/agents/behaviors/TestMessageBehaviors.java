/*
 * One agent both sends and receives. The send behaviour messages the agent's own local name once,
 * and the receive behaviour, when waitForMessage reports a message, sets the static flag and
 * deletes the agent. The test creates the agent in the main container, waits for the platform to
 * end and checks the flag.
 */
package mirino.agents.behaviors;

import jade.core.Agent;
import jade.core.MainContainer;

import java.io.PrintWriter;

import junit.framework.TestCase;

/**
 * The message behaviours, run by an agent of the stand-in platform that sends a GEA message to
 * itself.
 */
public class TestMessageBehaviors extends TestCase
{
  /**
   * Static because createAgent takes only a class name, so the test has no reference to the agent
   * instance.
   */
  private static boolean received = false;

  public TestMessageBehaviors( String name )
  {
    super( name );
  }

  public static class SelfMessagingAgent extends Agent
  {
    protected void setup()
    {
      final PrintWriter output = new PrintWriter( System.out, true );
      addBehaviour( new SendMessageBehavior( this )
      {
        public void action()
        {
          sendMessage( myAgent.getLocalName(), output );
          finished = true;
        }
      } );
      addBehaviour( new ReceiveMessageBehavior( this )
      {
        public void action()
        {
          if ( waitForMessage( output ) )
          {
            received = true;
            finished = true;
            myAgent.doDelete();
          }
        }
      } );
    }
  }

  public void testTheSentMessageIsReceived() throws Exception
  {
    MainContainer.createAgent( "self", SelfMessagingAgent.class.getName(), new Object[0] );
    MainContainer.waitForEnd();
    assertTrue( received );
  }
}
